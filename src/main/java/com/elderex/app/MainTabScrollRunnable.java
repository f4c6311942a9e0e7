/*
 * Runnable for MainActivity that, depending on kind, scrolls the tab strip to the selected tab or
 * calls the voice bridge to cancel or stop listening.
 */
package com.elderex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class MainTabScrollRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainTabScrollRunnable(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Kind 0 scrolls the tab strip, kind 1 cancels voice input, and any other kind stops it.
        switch (this.kind) {
            case 0: {
                // scroll the tab strip so the selected tab is visible
                ViewGroup viewGroup = this.activity.tabStrip;
                if (viewGroup == null) {
                    // This throws when tabStrip was never initialized, rather than failing with a
                    // NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("tabStrip");
                    throw null;
                }
                View child = viewGroup.getChildAt(this.activity.selectedTabIndex);
                // A selected index of -1 or past the end gives a null child, so no scroll happens.
                if (child != null) {
                    // Tabs after the first scroll to 20 px left of their edge; a child at left 340
                    // gives scrollX 320, and index 0 always goes to 0.
                    int scrollX = this.activity.selectedTabIndex > 0 ? child.getLeft() - 20 : 0;
                    HorizontalScrollView horizontalScrollView = this.activity.tabScroll;
                    if (horizontalScrollView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabScroll");
                        throw null;
                    }
                    horizontalScrollView.smoothScrollTo(scrollX, 0);
                }
                return;
            }
            case 1:
                MainActivity.HermesVoiceBridge.invokeCancel(this.activity);
                return;
            default:
                MainActivity.HermesVoiceBridge.invokeStopListening(this.activity);
                return;
        }
    }
}
