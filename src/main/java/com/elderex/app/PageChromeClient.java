/*
 * WebChromeClient shared by the tab WebViews. It routes a page's file chooser through the
 * activity's fileLauncher, updates the progress bar only for the selected tab, and asks the user
 * before granting microphone or camera requests.
 */
package com.elderex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import dialog.DialogBuilder;
import dialog.DialogParams;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PageChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public PageChromeClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        // Any chooser callback still pending is completed with null, so the earlier page request
        // is resolved as cancelled before the new one replaces it.
        ValueCallback valueCallback2 = mainActivity.filePathCallback;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        mainActivity.filePathCallback = valueCallback;
        // Without chooser params there is no intent to launch, so false is returned, even though
        // the new callback has already been stored.
        Intent intentCreateIntent = fileChooserParams != null ? fileChooserParams.createIntent() : null;
        if (intentCreateIntent == null) {
            return false;
        }
        mainActivity.fileLauncher.launch(intentCreateIntent);
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        MainActivity mainActivity = this.activity;
        // getOrNull returns null when selectedTabIndex is out of range, so an empty tab list or a
        // background tab never touches the progress bar.
        TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, mainActivity.selectedTabIndex);
        if (Intrinsics.areEqual(webView, tabState != null ? tabState.webView : null)) {
            LinearProgressIndicator progressBar = mainActivity.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setProgress(progress);
            // The bar is hidden once loading reaches 100. PageWebViewClient.onPageStarted shows it
            // again for the next load.
            if (progress >= 100) {
                View progressBar2 = mainActivity.progressBar;
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest permissionRequest) {
        if (permissionRequest == null) {
            return;
        }
        // The first audio or video capture resource triggers one dialog, and Allow grants every
        // requested resource, not only that one. A request with neither resource is denied at
        // once.
        for (String str : permissionRequest.getResources()) {
            if (Intrinsics.areEqual(str, "android.webkit.resource.AUDIO_CAPTURE") || Intrinsics.areEqual(str, "android.webkit.resource.VIDEO_CAPTURE")) {
                DialogBuilder builder = new DialogBuilder(this.activity);
                DialogParams dialogParams = builder.params;
                dialogParams.title = "权限请求";
                // The message shows the requesting origin so the user can see which site asks.
                dialogParams.message = permissionRequest.getOrigin() + " 请求使用麦克风或摄像头";
                dialogParams.positiveButtonText = "允许";
                dialogParams.positiveButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        permissionRequest.grant(permissionRequest.getResources());
                    }
                };
                dialogParams.negativeButtonText = "拒绝";
                dialogParams.negativeButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        permissionRequest.deny();
                    }
                };
                builder.create().show();
                // Returning here ends the loop and skips the deny below. The dialog buttons decide
                // the outcome instead.
                return;
            }
        }
        permissionRequest.deny();
    }
}
