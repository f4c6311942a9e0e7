/*
 * Tests the tab strip and each tab's WebView: opening bookmarks into tabs, selecting and closing
 * tabs, page progress and titles, the back key, page file choosers and page permission requests.
 * open taps the new-tab button to reach the navigation page, then taps a bookmark row. It returns
 * the WebView of the tab that is then selected, so each call adds one tab. THREE stores three
 * bookmarks, shown at rows 2, 3 and 4 below the preset row and the heading. In a tab strip entry,
 * child 0 is the label and child 1 is the close control.
 */
package com.elderex.app;

import static com.elderex.app.BookmarkEditTest.press;
import static com.elderex.app.LaunchTest.launch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private static final String THREE = "[[\"https://a.example\", \"\", \"Alpha\"], \"https://b.example/x\", \"https://c.example\"]";

    /** Taps the bookmark row at the given place in the list, from the navigation page. */
    static WebView open(MainActivity activity, int row) {
        activity.newTabBtn.performClick();
        activity.urlListContainer.getChildAt(row).performClick();
        return ((TabState) activity.openTabs.get(activity.selectedTabIndex)).webView;
    }

    private static LinearLayout tab(MainActivity activity, int index) {
        return (LinearLayout) activity.tabStrip.getChildAt(index);
    }

    private static String label(MainActivity activity, int index) {
        return ((TextView) tab(activity, index).getChildAt(0)).getText().toString();
    }

    /** Records whether page debugging was switched on, which Robolectric's WebView ignores. */
    @Implements(WebView.class)
    public static class DebugFlagWebView extends ShadowWebView {
        /**
         * Stays null until the activity calls the setter, so an explicit false can be told apart
         * from no call at all.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebugFlagWebView.class)
    public void openingABookmarkShowsItInANewTab() {
        MainActivity activity = launch(THREE);
        // Row 2 is the titled first bookmark, so its title becomes the first tab's label.
        WebView webView = open(activity, 2);

        assertEquals(View.VISIBLE, activity.webPage.getVisibility());
        assertEquals(View.GONE, activity.navPage.getVisibility());
        // The tab's WebView is placed in the activity's container, and the navigation page is
        // hidden.
        assertSame(webView, activity.webViewContainer.getChildAt(0));
        assertEquals("https://a.example", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // Page debugging is switched off by an explicit call, not merely left unset.
        assertEquals(Boolean.FALSE, DebugFlagWebView.debugging);
        // Each tab's WebView carries the voice bridge object under the name HermesVoice, along
        // with the app's own page and chrome clients.
        assertTrue(shadowOf(webView).getJavascriptInterface("HermesVoice") instanceof MainActivity.HermesVoiceBridge);
        assertTrue(shadowOf(webView).getWebViewClient() instanceof PageWebViewClient);
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof PageChromeClient);
        assertEquals("Alpha", label(activity, 0));

        // A second tab hides the first. Its bookmark has no title, so the label is the host.
        open(activity, 3);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals("b.example", label(activity, 1));
        // With tabs open, the new-tab button still shows the navigation page, and both header
        // texts count the open tabs.
        activity.newTabBtn.performClick();
        assertEquals(View.VISIBLE, activity.navPage.getVisibility());
        assertEquals("2 tabs · tap to add more", activity.headerSubtitleView.getText().toString());
        assertEquals("2 tabs open · tap a bookmark to add more", activity.navHintView.getText().toString());
    }

    @Test
    public void tabsAreSelectedAndClosedFromTheStrip() {
        MainActivity activity = launch(THREE);
        WebView first = open(activity, 2);
        WebView second = open(activity, 3);

        // Tapping a tab's body selects it and swaps which WebView is visible.
        tab(activity, 0).performClick();
        assertEquals(0, activity.selectedTabIndex);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());

        // Closing a tab destroys its WebView and removes it from the container. The remaining tab
        // moves to index 0 and is shown.
        tab(activity, 0).getChildAt(1).performClick();
        assertTrue(shadowOf(first).wasDestroyCalled());
        assertEquals(1, activity.webViewContainer.getChildCount());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("b.example", label(activity, 0));

        // Closing the last tab sets the selection to -1 and returns to the navigation page with
        // the default subtitle.
        tab(activity, 0).getChildAt(1).performClick();
        assertTrue(activity.openTabs.isEmpty());
        assertEquals(-1, activity.selectedTabIndex);
        assertEquals(View.VISIBLE, activity.navPage.getVisibility());
        assertEquals("Bookmark Navigator", activity.headerSubtitleView.getText().toString());
    }

    @Test
    public void closingATabKeepsOrShiftsTheSelection() {
        MainActivity activity = launch(THREE);
        open(activity, 2);
        WebView second = open(activity, 3);
        WebView third = open(activity, 4);

        // Closing a tab before the selected one shifts the selection down from 2 to 1, so it still
        // points at the same WebView.
        tab(activity, 0).getChildAt(1).performClick();
        assertEquals(1, activity.selectedTabIndex);
        assertSame(third, ((TabState) activity.openTabs.get(1)).webView);
        tab(activity, 0).performClick();
        // With tab 0 selected, closing tab 1 after it leaves the selection at 0 on the same tab.
        tab(activity, 1).getChildAt(1).performClick();
        assertEquals(0, activity.selectedTabIndex);
        assertSame(second, ((TabState) activity.openTabs.get(0)).webView);

        // The new tab is selected. Tab 0 is then selected and closed, so the selection stays at
        // index 0, which now holds the new tab, and that tab is shown.
        WebView again = open(activity, 2);
        tab(activity, 0).performClick();
        assertEquals(View.GONE, again.getVisibility());
        tab(activity, 0).getChildAt(1).performClick();
        assertEquals(0, activity.selectedTabIndex);
        assertEquals(View.VISIBLE, again.getVisibility());
    }

    @Test
    public void pageEventsDriveTheProgressBarAndTheTabTitle() {
        MainActivity activity = launch(THREE);
        WebView webView = open(activity, 2);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // Page start shows the progress bar. A value below 100 sets the progress, and 100 hides
        // the bar.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://a.example", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Page finish hides the bar even when progress stopped at 60. Here the tab label becomes
        // the URL, and voiceBridgeScript is the last script evaluated in the page.
        chrome.onProgressChanged(webView, 60);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://a.example");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("https://a.example", label(activity, 0));
        assertEquals(activity.voiceBridgeScript, shadowOf(webView).getLastEvaluatedJavascript());

        // An SSL error makes the client call cancel on the handler.
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, null);
        assertTrue(shadowOf(handler).wasCancelCalled());
    }

    @Test
    public void backGoesBackInTheTabThenToTheNavPageThenClosesOnASecondPress() {
        MainActivity activity = launch(THREE);
        WebView webView = open(activity, 2);
        // While the tab can go back, back goes back inside the tab. Once it cannot, back shows the
        // navigation page.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        shadowOf(webView).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.navPage.getVisibility());

        // The first press on the navigation page shows a toast. Moving the recorded time back 3000
        // ms puts the next press outside the 2 second window, so that press only restarts the
        // window. The press right after it finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        activity.lastBackPressTime -= 3000;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPagesFileChooserGetsThePickedFiles() {
        MainActivity activity = launch(THREE);
        WebView webView = open(activity, 2);
        List<Uri[]> answers = new ArrayList<>();
        // Stub parameters whose intent asks for images and that allow multiple files.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        };
        ValueCallback<Uri[]> callback = answers::add;
        Uri one = Uri.parse("content://files/1");
        Uri two = Uri.parse("content://files/2");

        // Returning true means the app takes over the chooser and starts the stub's picker intent
        // for a result.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("image/*", request.intent.getType());
        // A single Uri in the result data arrives as a one-element array.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(one));
        assertArrayEquals(new Uri[]{one}, answers.get(0));

        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params);
        // Several picks arrive as ClipData and are passed on in clip order.
        ClipData clip = ClipData.newRawUri("", one);
        clip.addItem(new ClipData.Item(two));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        assertArrayEquals(new Uri[]{one, two}, answers.get(1));

        // Opening a chooser while one is pending answers the pending callback with null.
        // Cancelling the new chooser answers null again. Each chooser call gets exactly one
        // answer, four in all.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params);
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params);
        assertNull(answers.get(2));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(answers.get(3));
        assertEquals(4, answers.size());
    }

    /** A page's request for the given resources; records what the app answers. */
    static final class Request extends PermissionRequest {
        /**
         * The resources the fake request reports to the chrome client.
         */
        final String[] resources;
        String answer;

        Request(String... resources) {
            this.resources = resources;
        }

        public Uri getOrigin() { return Uri.parse("https://a.example"); }
        public String[] getResources() { return resources; }
        /**
         * Records only how many resources were granted, so "granted 1" means one resource was
         * passed.
         */
        public void grant(String[] granted) { answer = "granted " + granted.length; }
        public void deny() { answer = "denied"; }
    }

    @Test
    public void aPageAskingForTheMicrophoneOrCameraIsAskedAboutAndOthersAreDenied() {
        MainActivity activity = launch(THREE);
        WebChromeClient chrome = shadowOf(open(activity, 2)).getWebChromeClient();

        // A microphone request opens a confirmation dialog, and confirming grants the one resource
        // requested.
        Request microphone = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(microphone);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("权限请求", shadowOf(dialog).getTitle().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("granted 1", microphone.answer);

        Request camera = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(camera);
        // Declining the camera dialog denies the request.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("denied", camera.answer);

        // A request for any other resource is denied without pressing any dialog button.
        Request media = new Request(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);
        chrome.onPermissionRequest(media);
        assertEquals("denied", media.answer);
    }
}
