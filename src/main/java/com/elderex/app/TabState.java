/*
 * Mutable per-tab record pairing a tab's label with its WebView, stored in MainActivity.openTabs.
 */
package com.elderex.app;

import android.webkit.WebView;

public final class TabState {
    public String title;
    public WebView webView;
}
