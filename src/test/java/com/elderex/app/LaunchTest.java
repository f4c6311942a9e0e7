/*
 * Tests what MainActivity shows at launch, and holds the helpers the other test classes import.
 * launch stores a JSON bookmark list under preference file hermes_nav, key url_list, and builds a
 * fully set-up activity, so each test starts from what storage holds. menu drives the overflow
 * menu, and rows reads the bookmark list as text lines. The stored entries are either a plain URL
 * string or an array of URL, folder and title.
 */
package com.elderex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.PopupMenu;


import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import util.data.LazyValue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /** Saves the list as the app stores it, then starts MainActivity. */
    static MainActivity launch(String urlList) {
        Application context = RuntimeEnvironment.getApplication();
        // A null list leaves storage as it is, which lets tests relaunch to read back what the
        // activity saved. commit writes synchronously, so the activity built next reads the new
        // value.
        if (urlList != null) {
            context.getSharedPreferences("hermes_nav", 0).edit().putString("url_list", urlList).commit();
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the overflow menu and picks the item with the given id. */
    static void menu(MainActivity activity, int itemId) {
        // Clicks the overflow button, then calls the popup's listener directly with the item found
        // by id, without any touch on the menu.
        activity.overflowBtn.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    static List<String> rows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = activity.urlListContainer;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(LaunchApp.texts(list.getChildAt(i)));
        }
        return rows;
    }

    @Test
    public void launchShowsPresetThenSavedBookmarksAndAsksForTheMicrophone() {
        // Expected rows: the preset row, then the heading, then an untitled entry labelled by its
        // host, then a titled entry. Last comes the Work folder, collapsed, with a count of 1. The
        // folder's link stays hidden until the folder is expanded.
        MainActivity activity = launch("[\"https://plain.example/page\", [\"https://b.example\", \"\", \"B site\"], [\"https://w.example\", \"Work\", \"W\"]]");

        assertEquals(Arrays.asList(
                "热门导航 | https://nav-portal.example",
                "── 书签 ──",
                "plain.example | https://plain.example/page",
                "B site | https://b.example",
                "▶ | Work | 1 | 展开"), rows(activity));
        assertEquals("Bookmark Navigator", activity.headerSubtitleView.getText().toString());
        assertEquals("Paste URLs · Import HTML/Bookmarks · WebDAV Sync · Tap to open", activity.navHintView.getText().toString());
        // Without a granted RECORD_AUDIO permission, launch asks for it.
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void noBookmarksShowsTheEmptyHintsAndAGrantedMicrophoneIsNotAsked() {
        // Granting the permission first means no request is made. With nothing stored, three text
        // rows follow the preset row instead of the heading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        MainActivity activity = launch(null);

        assertEquals(Arrays.asList("热门导航 | https://nav-portal.example", "暂无书签", "点击右上角 ⋮ 菜单添加",
                "支持粘贴导入 · 文件导入 · WebDAV 同步"), rows(activity));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void unreadableListAndEntriesWithoutUrlAreLeftOut() {
        // Text that fails to parse as JSON leaves the list empty. An entry with an empty URL, or
        // of another type such as 42, is skipped. A one-element array gets an empty folder and an
        // empty title.
        assertEquals("暂无书签", rows(launch("[\"https://a.example\", oops")).get(1));
        MainActivity activity = launch("[[\"\", \"Work\", \"no url\"], 42, [\"https://a.example\"]]");
        assertEquals(1, activity.bookmarks.size());
        assertEquals(new Bookmark("https://a.example", "", ""), activity.bookmarks.get(0));
    }

    @Test
    public void categoriesAreSortedCountedAndExpandWithSubHeadings() {
        // Unfiled links come first, then the folders sorted by name. Work counts 2 because its Dev
        // subfolder is included.
        MainActivity activity = launch("[[\"https://z.example\", \"Zoo\", \"Z\"], [\"https://d.example\", \"Work/Dev\", \"D\"],"
                + " [\"https://w.example\", \"Work\", \"W\"], \"https://u.example\"]");

        List<String> rows = rows(activity);
        assertEquals(Arrays.asList("u.example | https://u.example", "▶ | Work | 2 | 展开", "▶ | Zoo | 1 | 展开"), rows.subList(2, 5));

        // Clicking the collapsed Work row expands it in place. It shows Work's own link, then a
        // sub-heading for Dev, then Dev's link with its full folder path. A second click restores
        // the original rows.
        activity.urlListContainer.getChildAt(3).performClick();
        assertEquals(Arrays.asList("▼ | Work | 2", "W | Work | https://w.example", "  ▸ Dev", "D | Work/Dev | https://d.example",
                "▶ | Zoo | 1 | 展开"), rows(activity).subList(3, 8));

        activity.urlListContainer.getChildAt(3).performClick();
        assertEquals(rows, rows(activity));
    }

    @Test
    public void aSerializedLazyValueReadsBackWithItsValue() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Round-trips a LazyValue through Java serialization and checks that the value is still
        // readable afterwards.
        new ObjectOutputStream(bytes).writeObject(new LazyValue(() -> "hermes_nav"));
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("hermes_nav", ((LazyValue) read).getValue());
    }
}
