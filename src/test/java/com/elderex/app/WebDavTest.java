/*
 * Tests MainActivity's WebDAV bookmark sync against an HttpServer on the loopback address. The
 * server keeps the last authorized PUT body and serves it back on other requests, answering 401 to
 * any request without the expected Basic credentials. Each test configures the URL and credentials
 * in the activity's preferences and then picks menu items: 5 opens the settings dialog, 3 exports
 * and 4 imports. sync() waits until the background result replaces the toast shown when the sync
 * starts.
 */
package com.elderex.app;

import static com.elderex.app.BookmarkEditTest.press;
import static com.elderex.app.LaunchTest.launch;
import static com.elderex.app.LaunchTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebDavTest {
    /**
     * Started fresh before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Null until the first authorized PUT, so a GET before any export answers 404.
     */
    private byte[] stored;
    /**
     * The Authorization header of the latest request, null if it had none.
     */
    private String lastAuthorization;
    private String url;

    /** A WebDAV server on this machine: keeps what is PUT to the file, serves it back, checks Basic auth. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; the URL below is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path is handled, so the app's requests under the /dav/ base succeed only when
        // they target this file name.
        server.createContext("/dav/favorites_bookmarks.json", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/dav/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
        // NO_WRAP keeps Base64 from adding a line break, which would never match the header.
        String expected = "Basic " + Base64.encodeToString("me:secret".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        byte[] body = new byte[0];
        int code;
        // Credentials are checked before the method, so a wrong password gets 401 for export and
        // import alike.
        if (!expected.equals(lastAuthorization)) {
            code = 401;
        } else if (exchange.getRequestMethod().equals("PUT")) {
            stored = exchange.getRequestBody().readAllBytes();
            code = 201;
        } else if (stored == null) {
            code = 404;
        } else {
            body = stored;
            code = 200;
        }
        // In HttpServer a length of -1 means no body is sent, while 0 would mean a chunked body,
        // so empty replies use -1.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void configure(MainActivity activity, String url, String user, String pass) {
        // commit() writes synchronously, so the values are in place before the next menu action
        // reads them.
        activity.getPreferences().edit().putString("webdav_url", url).putString("webdav_user", user).putString("webdav_pass", pass).commit();
    }

    /** Picks a WebDAV menu item and waits for the sync thread's answer on the UI thread. */
    private static String sync(MainActivity activity, int itemId) throws InterruptedException {
        menu(activity, itemId);
        String started = ShadowToast.getTextOfLatestToast();
        // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper so the toast
        // posted by the sync thread is shown. After that it returns whatever toast is latest, even
        // if unchanged.
        for (int i = 0; i < 500 && started.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The dialog fields are, in order, URL, user and password; the first two are prefilled from
     * the stored preferences.
     */
    @Test
    public void settingsDialogShowsAndSavesTrimmedValues() {
        MainActivity activity = launch(null);
        configure(activity, "https://old.example", "old", "pw");
        menu(activity, 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WebDAV 配置", shadowOf(dialog).getTitle().toString());
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        assertEquals("https://old.example", ((EditText) fields.getChildAt(0)).getText().toString());
        assertEquals("old", ((EditText) fields.getChildAt(1)).getText().toString());
        ((EditText) fields.getChildAt(0)).setText(" " + url + " ");
        ((EditText) fields.getChildAt(1)).setText("me ");
        ((EditText) fields.getChildAt(2)).setText(" secret");
        // Saving trims each field: " url " becomes url, "me " becomes me and " secret" becomes
        // secret.
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        assertEquals("已保存 WebDAV 配置", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = activity.getPreferences();
        assertEquals(Arrays.asList(url, "me", "secret"), Arrays.asList(prefs.getString("webdav_url", null),
                prefs.getString("webdav_user", null), prefs.getString("webdav_pass", null)));
    }

    @Test
    public void exportThenImportIntoAnEmptyList() throws Exception {
        // The source list holds one entry in array form (URL, category, title) and one plain URL
        // string.
        MainActivity source = launch("[[\"https://a.example\", \"Work\", \"A\"], \"https://b.example\"]");
        menu(source, 3);
        // Without a configured server, export shows a prompt and sends nothing, so stored stays
        // null.
        assertEquals("请先配置 WebDAV", ShadowToast.getTextOfLatestToast());
        assertNull(stored);

        configure(source, url, "me", "secret");
        // The uploaded body is a JSON array of objects whose first element carries the URL and
        // category of the first bookmark.
        assertEquals("已导出 2 个书签到 WebDAV", sync(source, 3));
        JSONArray sent = new JSONArray(new String(stored, StandardCharsets.UTF_8));
        assertEquals("https://a.example", sent.getJSONObject(0).getString("url"));
        assertEquals("Work", sent.getJSONObject(0).getString("category"));

        MainActivity target = launch("[]");
        assertEquals("已从 WebDAV 导入 2 个书签", sync(target, 4));
        // launch(null) relaunches without seeding, so the list is the one the import saved; the
        // plain-string bookmark gets an empty category.
        assertEquals(Arrays.asList(new Bookmark("https://a.example", "Work"), new Bookmark("https://b.example", "")),
                launch(null).bookmarks);
        // A second import of the same file adds nothing because both bookmarks are already
        // present.
        assertEquals("没有新书签需要导入", sync(target, 4));
    }

    @Test
    public void wrongPasswordAndMissingServerAreReported() throws Exception {
        MainActivity activity = launch("[\"https://a.example\"]");
        configure(activity, url, "me", "wrong");
        // The server's 401 shows up in the failure message as HTTP 401.
        assertEquals("WebDAV 导出失败: HTTP 401", sync(activity, 3));
        assertTrue(lastAuthorization.startsWith("Basic "));
        assertEquals("WebDAV 导入失败: HTTP 401", sync(activity, 4));

        // With the server stopped the connection fails, so only the message prefix is checked; the
        // exception text that follows may vary.
        server.stop(0);
        configure(activity, url, "", "");
        assertTrue(sync(activity, 3).startsWith("WebDAV 导出失败: "));
        assertTrue(sync(activity, 4).startsWith("WebDAV 导入失败: "));
        // The failed imports left the single starting bookmark untouched.
        assertEquals(1, activity.bookmarks.size());
    }
}
