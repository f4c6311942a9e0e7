/*
 * A Robolectric test that builds MainActivity and prints the header subtitle, the navigation hint
 * and one line per row of the bookmark list. It asserts nothing.
 */
package com.elderex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts MainActivity in its host and prints what the navigation page shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(activity.headerSubtitleView.getText());
        System.out.println(activity.navHintView.getText());
        for (int i = 0; i < activity.urlListContainer.getChildCount(); i++) {
            System.out.println("  " + texts(activity.urlListContainer.getChildAt(i)));
        }
    }

    /**
     * Flattens a view tree into one line. A TextView gives its text, and a group joins its
     * children's non-empty lines with " | " in child order. Any other view gives an empty string,
     * so a row holding a title and an address reads "title | address".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                line.append(line.length() > 0 && !text.isEmpty() ? " | " : "").append(text);
            }
        }
        return line.toString();
    }
}
