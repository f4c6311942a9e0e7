/*
 * WebViewClient shared by the tab WebViews. It keeps link navigation inside the same WebView and
 * shows or hides the progress bar for the selected tab only. When a page finishes loading it
 * updates that tab's title and injects the voice bridge script. Certificate errors cancel the
 * load.
 */
package com.elderex.app;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PageWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public PageWebViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Returning false lets the WebView load every link itself rather than handing it to
        // another app.
        return false;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        MainActivity mainActivity = this.activity;
        TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, mainActivity.selectedTabIndex);
        // Only the selected tab's loads make the bar visible, using the same check as
        // PageChromeClient.
        if (Intrinsics.areEqual(webView, tabState != null ? tabState.webView : null)) {
            View progressBar = mainActivity.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        MainActivity mainActivity = this.activity;
        TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, mainActivity.selectedTabIndex);
        if (Intrinsics.areEqual(webView, tabState != null ? tabState.webView : null)) {
            View progressBar = mainActivity.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
        }
        // This finds the position of the tab that owns this WebView, or -1 if no open tab holds
        // it.
        ArrayList openTabs = mainActivity.openTabs;
        Iterator tabIterator = openTabs.iterator();
        int index = 0;
        while (true) {
            if (!tabIterator.hasNext()) {
                index = -1;
                break;
            } else if (Intrinsics.areEqual(((TabState) tabIterator.next()).webView, webView)) {
                break;
            } else {
                index++;
            }
        }
        if (index >= 0 && url != null) {
            String title = webView != null ? webView.getTitle() : null;
            // A page with no title, or an empty one, is labelled by host, the same fallback used
            // when a tab is opened.
            if (title == null || title.length() <= 0) {
                title = null;
            }
            if (title == null) {
                title = MainActivity.extractHost(url);
            }
            TabState tabState2 = (TabState) openTabs.get(index);
            tabState2.title = title;
            // The title is stored for every tab, but the tab strip is redrawn only when the
            // finished tab is the selected one.
            if (index == mainActivity.selectedTabIndex) {
                mainActivity.refreshTabStrip();
            }
        }
        if (webView != null) {
            // The script is evaluated after every finished page, so each newly loaded document
            // gets the bridge code again. Its result is ignored.
            webView.evaluateJavascript(mainActivity.voiceBridgeScript, null);
        }
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Calling cancel stops the load of a page with a certificate error without prompting the
        // user.
        if (sslErrorHandler != null) {
            sslErrorHandler.cancel();
        }
    }
}
