/*
 * Tests the page's HermesVoice JavaScript bridge in MainActivity under Robolectric. The bridge
 * reports availability only once a speech recognition service is registered. A start builds a
 * recognizer intent, and the recognizer's callbacks come back to the page as JavaScript calls. The
 * second test checks which of stop, cancel and a new start keep or destroy the recognizer. Each
 * bridge call goes through scripts(), which runs it off the UI thread and then collects the
 * scripts the UI thread evaluates.
 */
package com.elderex.app;

import static com.elderex.app.LaunchTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /** Runs a call off the UI thread, as WebView calls the interface, then the UI thread's tasks one
     * by one; returns each script that reached the page on the way. */
    private static List<String> scripts(WebView page, Runnable call) throws InterruptedException {
        // Drains tasks left over from earlier steps so their scripts are not counted for this
        // call.
        ShadowLooper.idleMainLooper();
        Thread thread = new Thread(call);
        thread.start();
        // Joining first means every task the call posts is already queued before the loop drains
        // them.
        thread.join();
        List<String> scripts = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The shadow keeps only the last evaluated script, so it is read after each task. A task
        // that evaluates nothing leaves the previous value, and the equality check drops it: for
        // tasks giving s1, nothing, s2 the reads are s1, s1, s2 and the list is [s1, s2].
        while (!main.isIdle()) {
            main.runOneTask();
            String script = shadowOf(page).getLastEvaluatedJavascript();
            if (script != null && (scripts.isEmpty() || !script.equals(scripts.get(scripts.size() - 1)))) {
                scripts.add(script);
            }
        }
        return scripts;
    }

    /**
     * Builds a bundle shaped like a recognizer's results, with transcripts in order under
     * RESULTS_RECOGNITION and scores under CONFIDENCE_SCORES; a null scores array stores null.
     */
    private static Bundle results(float[] scores, String... texts) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(texts)));
        bundle.putFloatArray(SpeechRecognizer.CONFIDENCE_SCORES, scores);
        return bundle;
    }

    /**
     * Covers availability, the extras of the start intent, and how each recognizer callback is
     * turned into page script.
     */
    @Test
    public void aPagesSpeechRecognitionGetsWhatTheRecognizerHears() throws Exception {
        MainActivity activity = launch("[\"https://a.example\"]");
        WebView page = TabsTest.open(activity, 2);
        MainActivity.HermesVoiceBridge bridge = (MainActivity.HermesVoiceBridge) shadowOf(page).getJavascriptInterface("HermesVoice");

        // With no recognition service listed by the package manager the bridge reports
        // unavailable; adding one whose filter matches RecognitionService.SERVICE_INTERFACE flips
        // it to true.
        assertFalse(bridge.isAvailable());
        ComponentName service = new ComponentName("recognizer", "recognizer.Service");
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        assertTrue(bridge.isAvailable());

        scripts(page, () -> bridge.startListening("en-US"));
        // The recognizer the bridge just created, whose last intent holds the request settings
        // asserted below.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Intent request = shadowOf(recognizer).getLastRecognizerIntent();
        assertEquals("zh-CN", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertTrue(request.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));
        assertEquals(3, request.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        assertTrue(request.getBooleanExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false));
        assertEquals(1000L, request.getLongExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 0));
        assertEquals(500L, request.getLongExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 0));
        assertEquals(300L, request.getLongExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 0));

        // Ready-for-speech yields exactly one script, the activity's start script.
        assertEquals(Arrays.asList(activity.onStartScript), scripts(page, () -> shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle())));
        // The partial text must arrive as a valid JavaScript string literal, so the quotes and the
        // newline in say "hi" / there come out escaped as \" and \n.
        assertEquals(Arrays.asList("window.__hermesVoiceBridge?.onPartialResult?.(\"say \\\"hi\\\"\\nthere\")"),
                scripts(page, () -> shadowOf(recognizer).triggerOnPartialResults(results(null, "say \"hi\"\nthere"))));
        // Of the two transcripts only the first reaches onResult, while both scores are passed on
        // (0.9f prints as 0.9). The end script follows.
        assertEquals(Arrays.asList("window.__hermesVoiceBridge?.onResult?.({transcript: \"你好\", confidence: [0.9, 0.5]})", activity.onEndScript),
                scripts(page, () -> shadowOf(recognizer).triggerOnResults(results(new float[]{0.9f, 0.5f}, "你好", "泥嚎"))));
        // An error passes its numeric code (ERROR_NO_MATCH, 7 here) and is also followed by the
        // end script.
        assertEquals(Arrays.asList("window.__hermesVoiceBridge?.onError?.(7)", activity.onEndScript),
                scripts(page, () -> shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)));
    }

    /**
     * Checks the recognizer lifecycle: stop leaves it alive so final results still arrive, while
     * cancel or a fresh start destroys it.
     */
    @Test
    public void stopKeepsTheRecognizerAndCancelOrANewStartDropsIt() throws Exception {
        MainActivity activity = launch("[\"https://a.example\"]");
        WebView page = TabsTest.open(activity, 2);
        MainActivity.HermesVoiceBridge bridge = (MainActivity.HermesVoiceBridge) shadowOf(page).getJavascriptInterface("HermesVoice");
        // Stop and cancel before any start must do nothing and create no recognizer.
        scripts(page, bridge::stopListening);
        scripts(page, bridge::cancel);
        assertNull(activity.speechRecognizer);

        scripts(page, () -> bridge.startListening(""));
        SpeechRecognizer first = activity.speechRecognizer;
        scripts(page, bridge::stopListening);
        // After stop the same instance is kept and not destroyed.
        assertSame(first, activity.speechRecognizer);
        assertFalse(shadowOf(first).isDestroyed());
        // Two scripts, the result and the end script, show that a stopped recognizer still
        // delivers its final results.
        assertEquals(2, scripts(page, () -> shadowOf(first).triggerOnResults(results(null, "final"))).size());

        // A new start destroys the previous recognizer before replacing it.
        scripts(page, () -> bridge.startListening(""));
        assertTrue(shadowOf(first).isDestroyed());
        SpeechRecognizer second = activity.speechRecognizer;
        assertNotSame(first, second);
        // Cancel destroys the current recognizer and clears the field.
        scripts(page, bridge::cancel);
        assertTrue(shadowOf(second).isDestroyed());
        assertNull(activity.speechRecognizer);
    }
}
