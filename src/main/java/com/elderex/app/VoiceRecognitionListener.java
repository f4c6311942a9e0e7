/*
 * Turns speech recognizer callbacks into JavaScript calls on the selected tab's page, all sent
 * through MainActivity.runScriptOnUiThread. A session opens with the activity's onStartScript once
 * the recognizer is ready. Partial transcripts, final transcripts and errors go to the optional
 * hooks of window.__hermesVoiceBridge. A final result and an error are each followed by
 * onEndScript, so the page sees an end whichever way a session finishes. Only the first transcript
 * of a bundle is sent, passed through JSONObject.quote so that it becomes a valid JavaScript
 * string literal.
 */
package com.elderex.app;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reports what the recognizer hears to the selected tab's page through the bridge script's
 * callbacks. Transcripts go into the script JSON-quoted.
 */
public final class VoiceRecognitionListener implements RecognitionListener {
    public final MainActivity activity;

    public VoiceRecognitionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the top hypothesis as a JSON string literal. A null bundle, a missing list and an
     * empty list all give the quoted empty string, so the page hook still gets one argument.
     */
    private static String quotedFirstTranscript(Bundle results) {
        ArrayList<String> texts = results != null ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        return JSONObject.quote(texts != null && !texts.isEmpty() ? texts.get(0) : "");
    }

    @Override
    public final void onReadyForSpeech(Bundle params) {
        MainActivity.runScriptOnUiThread(activity, activity.onStartScript);
    }

    @Override
    public final void onPartialResults(Bundle partialResults) {
        MainActivity.runScriptOnUiThread(activity, "window.__hermesVoiceBridge?.onPartialResult?.(" + quotedFirstTranscript(partialResults) + ")");
    }

    @Override
    public final void onResults(Bundle results) {
        // The scores become the body of an array literal, for example 0.9 and 0.4 give [0.9, 0.4].
        // With no score array the page gets an empty array.
        float[] scores = results != null ? results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES) : null;
        StringBuilder confidence = new StringBuilder();
        for (int i = 0; scores != null && i < scores.length; i++) {
            confidence.append(i > 0 ? ", " : "").append(scores[i]);
        }
        // The result call is issued before the end script, so the page gets the transcript before
        // the session ends.
        MainActivity.runScriptOnUiThread(activity, "window.__hermesVoiceBridge?.onResult?.({transcript: " + quotedFirstTranscript(results) + ", confidence: [" + confidence + "]})");
        MainActivity.runScriptOnUiThread(activity, activity.onEndScript);
    }

    @Override
    public final void onError(int error) {
        // The recognizer's numeric error code is passed to the page unchanged.
        MainActivity.runScriptOnUiThread(activity, "window.__hermesVoiceBridge?.onError?.(" + error + ")");
        MainActivity.runScriptOnUiThread(activity, activity.onEndScript);
    }

    /**
     * These remaining callbacks do nothing, so speech-start, level, audio-buffer, end-of-speech
     * and other events never reach the page.
     */
    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }
}
