/*
 * Click listener for one tab, bound to an index when it is created. Kind 0 selects that tab and
 * any other kind closes it. Both branches check the index against openTabs first. Both branches
 * change selectedTabIndex and WebView visibility, then call refreshTabStrip and scrollTabsToEnd.
 */
package com.elderex.app;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabClickListener implements android.view.View.OnClickListener {

    public final int kind;

    public final MainActivity activity;
    /**
     * This is the tab position captured when the listener was created, and it is checked against
     * openTabs.size() on each click.
     */
    public final int index;

    public TabClickListener(MainActivity activity, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // select the tab at index
                // Out-of-range indexes and the already selected tab are ignored, so repeat clicks
                // do not rebuild the strip.
                if (index >= 0 && index < mainActivity.openTabs.size() && index != mainActivity.selectedTabIndex) {
                    int previousIndex = mainActivity.selectedTabIndex;
                    mainActivity.selectedTabIndex = index;
                    // The previous index can be -1 when no tab was selected; getOrNull then
                    // returns null and nothing is hidden.
                    TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, previousIndex);
                    WebView webView = tabState != null ? tabState.webView : null;
                    if (webView != null) {
                        // The previous tab is hidden before the new one is shown, so only one
                        // WebView is visible.
                        webView.setVisibility(View.GONE);
                    }
                    // The range check above makes this get safe.
                    WebView selectedWebView = ((TabState) mainActivity.openTabs.get(index)).webView;
                    if (selectedWebView != null) {
                        selectedWebView.setVisibility(View.VISIBLE);
                    }
                    mainActivity.refreshTabStrip();
                    mainActivity.scrollTabsToEnd();
                }
                break;
            }
            default: {
                // close the tab at index
                if (index >= 0 && index < mainActivity.openTabs.size()) {
                    // The WebView is taken out of the container and destroyed before its TabState
                    // leaves the list.
                    WebView closedWebView = ((TabState) mainActivity.openTabs.get(index)).webView;
                    if (closedWebView != null) {
                        ViewGroup container = mainActivity.webViewContainer;
                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webViewContainer");
                            throw null;
                        }
                        container.removeView(closedWebView);
                        closedWebView.destroy();
                    }
                    mainActivity.openTabs.remove(index);
                    // Closing the last tab resets the selection to -1 and shows the navigation
                    // page.
                    if (mainActivity.openTabs.isEmpty()) {
                        mainActivity.selectedTabIndex = -1;
                        mainActivity.showNavPage();
                    } else {
                        // When the closed index is at or before the selection, the selection moves
                        // down one and is clamped at 0. For example, selected 2 and close 1 gives
                        // 1 (the same tab), selected 0 and close 0 gives 0, and selected 3 and
                        // close 5 stays 3.
                        int newIndex = mainActivity.selectedTabIndex;
                        if (index <= newIndex && --newIndex < 0) {
                            newIndex = 0;
                        }
                        mainActivity.selectedTabIndex = newIndex;
                        // newIndex is always within the shortened list, because the selection only
                        // stays put when the closed tab came after it.
                        WebView shownWebView = ((TabState) mainActivity.openTabs.get(newIndex)).webView;
                        if (shownWebView != null) {
                            shownWebView.setVisibility(View.VISIBLE);
                        }
                        mainActivity.refreshTabStrip();
                        mainActivity.scrollTabsToEnd();
                        break;
                    }
                }
                break;
            }
        }
    }
}
