/*
 * Static one-line helpers that set a Configuration color mode, clip a rectangle out of a Canvas,
 * and turn on WebView safe browsing.
 */
package com.elderex.app;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.webkit.WebSettings;

/**
 * Used to wrap some Android related logic
 */
public abstract class AppUtils {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
    public static void clipOutRect(Canvas canvas, RectF bounds) {
        canvas.clipOutRect(bounds);
    }
    public static void enableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
