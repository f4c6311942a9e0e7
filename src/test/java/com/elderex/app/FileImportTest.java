/*
 * Tests bookmark import from a Netscape-format HTML export. It covers the file pick from the menu,
 * how picked bookmarks are merged and saved, and MainActivity.parseBookmarksHtml on its own. pick
 * drives the real flow: it takes the GET_CONTENT request the activity started, writes the HTML to
 * a temporary file, and feeds a file Uri back as the activity result. Bookmarks are compared by
 * value, with the folder path as the second field and the title as the third.
 */
package com.elderex.app;

import static com.elderex.app.LaunchTest.launch;
import static com.elderex.app.LaunchTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileImportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Tools folder holds a link whose title contains a line break, a nested Search folder, and
     * a link that comes after Search's list closes. The top level holds a javascript: link and one
     * more web link.
     */
    private static final String EXPORT = "<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
            + "  <DT><H3 ADD_DATE=\"1\">Tools</H3>\n  <DL><p>\n"
            + "    <DT><A HREF=\"https://t.example/\" ADD_DATE=\"1\">Tool\n site</A>\n"
            + "    <DT><H3>Search</H3>\n    <DL><p>\n      <DT><A HREF=\"http://s.example\">S</A>\n    </DL><p>\n"
            + "    <DT><A HREF=\"https://after.example\">After</A>\n"
            + "  </DL><p>\n  <DT><A HREF=\"javascript:void(0)\">JS</A>\n  <DT><A HREF=\"https://top.example\">Top</A>\n</DL><p>\n";

    /** Picks the file from the menu and hands the picker's answer to the activity. */
    private Activity pick(MainActivity activity, String html, int resultCode) throws Exception {
        // Item 2 starts a content picker for text/html files.
        menu(activity, 2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("text/html", request.intent.getType());
        File file = new File(folder.getRoot(), "bookmarks.html");
        // With null html nothing is written, so the Uri points at a file that does not exist.
        if (html != null) {
            Files.write(file.toPath(), html.getBytes(StandardCharsets.UTF_8));
        }
        // Only a successful pick carries result data; a cancel returns none.
        Intent data = resultCode == Activity.RESULT_OK ? new Intent().setData(Uri.fromFile(file)) : null;
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        return activity;
    }

    @Test
    public void fileImportAddsNewLinksWithTheirFoldersAndSavesThem() throws Exception {
        // The top-level link is already saved, so it is neither counted nor duplicated. The three
        // other web links are appended in file order, each with its folder and title. The
        // javascript: link is left out.
        MainActivity activity = launch("[\"https://top.example\"]");
        pick(activity, EXPORT, Activity.RESULT_OK);

        assertEquals("已导入 3 个书签", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(new Bookmark("https://top.example", ""), new Bookmark("https://t.example/", "Tools", "Tool\n site"),
                new Bookmark("http://s.example", "Search", "S"), new Bookmark("https://after.example", "Tools", "After")),
                launch(null).bookmarks);

        // Importing the same file again adds nothing and gives the all-exist toast instead of a
        // count.
        pick(activity, EXPORT, Activity.RESULT_OK);
        assertEquals("书签都已存在，无新增", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledEmptyAndUnreadablePicks() throws Exception {
        MainActivity activity = launch(null);
        // A cancelled pick is ignored without any toast.
        pick(activity, EXPORT, Activity.RESULT_CANCELED);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(activity.bookmarks.isEmpty());

        // A page with no links gives its own toast rather than a count of zero.
        pick(activity, "<html><body>no links</body></html>", Activity.RESULT_OK);
        assertEquals("没有找到书签链接", ShadowToast.getTextOfLatestToast());

        // Deleting the temporary folder makes the read fail. The error toast begins with the
        // failure prefix, and the list stays empty.
        folder.delete();
        pick(activity, null, Activity.RESULT_OK);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("导入失败: "));
        assertTrue(activity.bookmarks.isEmpty());
    }

    /**
     * Parsed alone, each link takes its title and its innermost open folder. After Search's list
     * closes, the next link is under Tools again. The top-level link gets an empty folder, and the
     * javascript: link is dropped.
     */
    @Test
    public void parserTakesTheInnermostFolderAndReturnsAfterAClosedList() {
        assertEquals(Arrays.asList(new Bookmark("https://t.example/", "Tools", "Tool\n site"),
                new Bookmark("http://s.example", "Search", "S"), new Bookmark("https://after.example", "Tools", "After"),
                new Bookmark("https://top.example", "", "Top")), MainActivity.parseBookmarksHtml(EXPORT));
    }

    @Test
    public void parserCutsLongFolderNamesAndReadsLowerCaseTags() {
        // A folder name longer than 40 characters is cut to its first 40 plus three dots.
        // Lower-case tags and attributes are read too, and an attribute before href is allowed.
        // Spaces around an address are trimmed, and the ftp link is dropped.
        String name = "A folder name that runs well past forty characters";
        assertEquals(Arrays.asList(new Bookmark("https://l.example", name.substring(0, 40) + "...", "L"),
                new Bookmark("https://m.example", name.substring(0, 40) + "...", "M")),
                MainActivity.parseBookmarksHtml("<h3>" + name + "</h3><DL><p><dt><a href=\"https://l.example\">L</a>"
                        + "<A HREF=\"ftp://f.example\">F</A><a class=\"x\" href=\" https://m.example \">M</a></DL>"));
    }
}
