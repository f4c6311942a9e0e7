package com.elderex.app;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import kotlin.collections.CollectionsKt;

/**
 * The back handler. On the web page the selected tab goes back in its history when it can, else the
 * navigation page shows. On the navigation page a second press within 2 seconds closes the app.
 */
public final class BackPressedHandler extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressedHandler(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        if (mainActivity.webPage.getVisibility() == View.VISIBLE) {
            TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, mainActivity.selectedTabIndex);
            WebView webView = tabState != null ? tabState.webView : null;
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                mainActivity.showNavPage();
            }
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mainActivity.lastBackPressTime < 2000) {
            mainActivity.finish();
            return;
        }
        mainActivity.lastBackPressTime = now;
        Toast.makeText(mainActivity, "再按一次退出", 0).show();
    }
}
