/*
 * Robolectric tests for editing the saved bookmark list: paste import, deleting a row and clearing
 * everything. Each test seeds storage with LaunchTest.launch and works through the real menu
 * items, dialogs and rows. It then launches a fresh activity with launch(null) and reads its list,
 * so the tests check what was written to storage as well as the list in memory.
 */
package com.elderex.app;

import static com.elderex.app.LaunchTest.launch;
import static com.elderex.app.LaunchTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkEditTest {
    /**
     * Drains the main looper after the click, so work posted by the button handler has run before
     * the caller asserts.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Menu item 1 must open the paste dialog, which is checked by its title. The text goes into
     * the first child of the dialog's view before the dialog is confirmed.
     */
    private static AlertDialog paste(MainActivity activity, String text) {
        menu(activity, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("批量导入地址", shadowOf(dialog).getTitle().toString());
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void pasteImportAddsNewLinesWithSchemeAndSavesThem() {
        MainActivity activity = launch("[\"https://a.example\"]");
        // Worked case with one bookmark saved. The bare host gains an https scheme and then
        // matches the saved entry. The last line matches an earlier line after the same treatment.
        // The http line keeps its scheme. Two entries are added, appended in input order.
        paste(activity, "  a.example\nhttps://b.example\n\n http://c.example \nb.example\n");

        assertEquals("已添加 2 个地址", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(new Bookmark("https://a.example", ""), new Bookmark("https://b.example", ""),
                new Bookmark("http://c.example", "")), launch(null).bookmarks);
    }

    @Test
    public void pasteImportWithNothingNewOrAnEmptyField() {
        MainActivity activity = launch("[\"https://a.example\"]");
        // A field holding only blanks adds nothing and shows no toast. A field whose every line is
        // already saved shows the nothing-new toast instead, and the list keeps its single entry.
        paste(activity, "   \n");
        assertNull(ShadowToast.getLatestToast());
        paste(activity, "https://a.example\na.example");
        assertEquals("没有新地址需要添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.bookmarks.size());
    }

    @Test
    public void deleteRemovesEveryBookmarkWithThatUrl() {
        // The first URL is stored twice, once plain and once with a title. Row 0 is the preset row
        // and row 1 is the heading, so row 2 is the first saved bookmark, and its child 2 is
        // clicked to delete it.
        MainActivity activity = launch("[\"https://a.example\", [\"https://b.example\", \"\", \"B\"], [\"https://a.example\", \"\", \"A again\"]]");
        LinearLayout preset = (LinearLayout) activity.urlListContainer.getChildAt(0);
        // The preset row holds two views, its title and its address.
        assertEquals(2, preset.getChildCount());

        LinearLayout row = (LinearLayout) activity.urlListContainer.getChildAt(2);
        row.getChildAt(2).performClick();

        // The delete removes both entries with that URL. The redrawn list then shows the titled
        // remaining entry at row 2.
        assertEquals(Arrays.asList(new Bookmark("https://b.example", "", "B")), launch(null).bookmarks);
        assertEquals("B | https://b.example", LaunchTest.rows(activity).get(2));
    }

    @Test
    public void clearAllAsksFirstThenEmptiesAndSaves() {
        MainActivity empty = launch(null);
        // Item 6 with nothing saved only shows a toast.
        menu(empty, 6);
        assertEquals("没有书签需要清空", ShadowToast.getTextOfLatestToast());

        MainActivity activity = launch("[\"https://a.example\", \"https://b.example\"]");
        menu(activity, 6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清空所有书签", shadowOf(dialog).getTitle().toString());
        // Cancelling the confirmation leaves both bookmarks in place.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, activity.bookmarks.size());

        menu(activity, 6);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("已清空所有书签", ShadowToast.getTextOfLatestToast());
        // After confirming, storage holds an empty list and the empty hint takes the row below the
        // preset.
        assertEquals(0, launch(null).bookmarks.size());
        assertEquals("暂无书签", LaunchTest.rows(activity).get(1));
    }
}
