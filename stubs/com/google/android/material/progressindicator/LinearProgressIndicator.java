/*
 * Draws a platform horizontal ProgressBar rather than Material's own indicator.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for Material's LinearProgressIndicator: a horizontal ProgressBar. */
public class LinearProgressIndicator extends ProgressBar {
    public LinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
