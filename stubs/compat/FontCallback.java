package compat;

import android.graphics.Typeface;

/**
 * Plain declaration of androidx's ResourcesCompat.FontCallback, the font callback that
 * DispatchRunnable kind 1 and TaskRunner kind 0 name; no job of this app starts them.
 */
public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);
}
