package com.elderex.app;

import android.webkit.WebView;

import kotlin.collections.CollectionsKt;

public final class EvaluateScriptRunnable implements Runnable {
    public final String script;
    public final int kind;
    public final MainActivity activity;

    public EvaluateScriptRunnable(MainActivity activity, String script, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.script = script;
    }

    @Override
    public final void run() {
        String script = this.script;
        MainActivity mainActivity = this.activity;
        // Kind 0 runs the script in the selected tab; any other kind hands the script to the voice
        // bridge.
        switch (this.kind) {
            case 0: {
                // run the script in the selected tab
                // When no TabState comes back for the selected index, or its WebView is null, the
                // script is dropped without notice.
                TabState tabState = (TabState) CollectionsKt.getOrNull(mainActivity.openTabs, mainActivity.selectedTabIndex);
                WebView webView = tabState != null ? tabState.webView : null;
                if (webView != null) {
                    // A null callback discards the script's result.
                    webView.evaluateJavascript(script, null);
                }
                break;
            }
            default:
                MainActivity.HermesVoiceBridge.invokeStartListening(mainActivity, script);
                break;
        }
    }
}
