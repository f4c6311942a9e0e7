/*
 * Handles three kinds of click, chosen by the integer action: 0 opens a bookmark in a new tab, 1
 * deletes the bookmarks that BookmarkUrlMatcher accepts for the clicked bookmark, and any other
 * value expands or collapses a bookmark category. Each branch changes MainActivity's shared state
 * (openTabs, selectedTabIndex, bookmarks, expandedCategories) and then calls the activity's
 * refresh methods so the screen matches. The payload's type depends on the action: a Bookmark for
 * 0 and 1, a category String otherwise. A payload of the wrong type fails with a
 * ClassCastException.
 */
package com.elderex.app;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Object payload;

    public ActionClickListener(MainActivity mainActivity, Object payload, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        MainActivity mainActivity = this.activity;
        Object payload = this.payload;
        switch (action) {
            case 0:
                Bookmark bookmark = (Bookmark) payload;
                String title = bookmark.title;
                String url = bookmark.url;
                // An empty title is treated like a missing one, so the tab label falls back to
                // MainActivity.extractHost(url).
                if (title.length() <= 0) {
                    title = null;
                }
                if (title == null) {
                    title = MainActivity.extractHost(url);
                }
                TabState tabState = new TabState();
                tabState.title = title;
                // Each tab gets its own WebView, filling the container (-1 is MATCH_PARENT) and
                // configured the same way every time.
                WebView webView = new WebView(mainActivity);
                webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                // Remote debugging of web contents is switched on only when the app's
                // FLAG_DEBUGGABLE bit is set.
                WebView.setWebContentsDebuggingEnabled((mainActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // The safe-browsing helper is called only on API 26 (O) and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppUtils.enableSafeBrowsing(settings);
                }
                // Pages are never allowed to load HTTP subresources inside HTTPS pages. Media may
                // autoplay without a user tap.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                settings.setMediaPlaybackRequiresUserGesture(false);
                // Page scripts can reach HermesVoiceBridge as the global HermesVoice.
                // PageWebViewClient injects voiceBridgeScript after each load to use it.
                webView.addJavascriptInterface(mainActivity.new HermesVoiceBridge(), "HermesVoice");
                webView.setWebViewClient(new PageWebViewClient(mainActivity));
                webView.setWebChromeClient(new PageChromeClient(mainActivity));
                // The view starts hidden. The visibility loop below is what shows it once it
                // becomes the selected tab.
                webView.setVisibility(View.GONE);
                ViewGroup viewGroup = mainActivity.webViewContainer;
                // This is a Kotlin lateinit check: if the container has not been set up yet, it
                // throws instead of adding the view.
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webViewContainer");
                    throw null;
                }
                viewGroup.addView(webView);
                webView.loadUrl(url);
                tabState.webView = webView;
                ArrayList openTabs = mainActivity.openTabs;
                openTabs.add(tabState);
                // The new tab is appended and selected. For example, with three tabs open the list
                // grows to four and selectedTabIndex becomes 3.
                mainActivity.selectedTabIndex = openTabs.size() - 1;
                Iterator tabIterator = openTabs.iterator();
                // Only the new tab's WebView is made visible and every other tab's view is hidden.
                // Tabs with no WebView are skipped.
                while (tabIterator.hasNext()) {
                    TabState tabState2 = (TabState) tabIterator.next();
                    WebView webView2 = tabState2.webView;
                    if (webView2 != null) {
                        webView2.setVisibility(Intrinsics.areEqual(tabState2, tabState) ? View.VISIBLE : View.GONE);
                    }
                }
                mainActivity.refreshTabStrip();
                mainActivity.scrollTabsToEnd();
                // Switches from the navigation page to the web page so the opened tab is on
                // screen.
                View view2 = mainActivity.navPage;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navPage");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                View view3 = mainActivity.webPage;
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webPage");
                    throw null;
                }
            case 1:
                Bookmark bookmark2 = (Bookmark) payload;
                ArrayList bookmarks = mainActivity.bookmarks;
                BookmarkUrlMatcher bookmarkUrlMatcher = new BookmarkUrlMatcher(bookmark2);
                // This filters the list in place: readIndex walks from 0 to last, and writeIndex
                // counts the kept bookmarks, which are shifted down over removed slots. For
                // example, with [a, b, c] where only b matches: a stays at 0, c moves to 1,
                // writeIndex ends at 2, and then index 2 is removed, leaving [a, c].
                int last = CollectionsKt.getLastIndex(bookmarks);
                boolean hasNext = last >= 0;
                // For an empty list, last is -1, so hasNext starts false and the loop never runs.
                int readIndex = hasNext ? 0 : last;
                int writeIndex = 0;
                // Compact the list in place, keeping bookmarks the matcher rejects
                while (hasNext) {
                    int nextIndex;
                    // When the last index is read, hasNext is cleared so that this element is the
                    // final pass.
                    if (readIndex == last) {
                        if (!hasNext) {
                            throw new NoSuchElementException();
                        }
                        hasNext = false;
                        nextIndex = readIndex;
                    } else {
                        nextIndex = readIndex + 1;
                    }
                    Object element = bookmarks.get(readIndex);
                    if (!(Boolean) bookmarkUrlMatcher.invoke((Bookmark) element)) {
                        if (writeIndex != readIndex) {
                            bookmarks.set(writeIndex, element);
                        }
                        writeIndex++;
                    }
                    readIndex = nextIndex;
                }
                // Leftover tail slots are removed from the end backwards, down to writeIndex, so
                // the indexes still to be removed stay valid.
                if (writeIndex < bookmarks.size()) {
                    int removeIndex = CollectionsKt.getLastIndex(bookmarks);
                    if (writeIndex <= removeIndex) {
                        while (true) {
                            bookmarks.remove(removeIndex);
                            if (removeIndex == writeIndex) {
                                break;
                            }
                            removeIndex--;
                        }
                    }
                }
                // The list is saved before the screen is rebuilt from it.
                mainActivity.saveUrlList();
                mainActivity.refreshBookmarkList();
                return;
            default:
                // Toggles membership: clicking a category that is expanded collapses it, and
                // clicking it again expands it.
                String category = (String) payload;
                Set<String> expanded = mainActivity.expandedCategories;
                if (expanded.contains(category)) {
                    expanded.remove(category);
                } else {
                    expanded.add(category);
                }
                mainActivity.refreshBookmarkList();
                return;
        }
    }
}
