/*
 * Shows a bookmark navigator screen. Bookmarks are loaded from a JSON string in SharedPreferences,
 * drawn into urlListContainer as flat rows and collapsible category groups, and written back by
 * saveUrlList in the same array form. Browser bookmark HTML can be parsed into Bookmark entries by
 * scanning folder, link and list tags in document order. A tab strip is rebuilt from openTabs,
 * with selectedTabIndex marking the highlighted tab, and updateSubtitles reports the tab count. A
 * JavaScript polyfill string swaps the page's SpeechRecognition for an object that calls a native
 * HermesVoice interface, whose calls move to the UI thread to drive one Android SpeechRecognizer
 * at a time.
 */
package com.elderex.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import compat.BaseCompatActivity;
import compat.DelegateContextListener;
import compat.DelegateStateProvider;

import contracts.FilePickContract;
import contracts.RequestContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;

import result.PermissionResultCallback;

import util.data.LazyValue;
import util.data.Triple;

public final class MainActivity extends BaseCompatActivity {

    public View navPage;
    public View webPage;
    public TextView navHintView;
    public TextView headerSubtitleView;
    public FrameLayout webViewContainer;

    public ViewGroup urlListContainer;
    public LinearProgressIndicator progressBar;

    public ImageButton overflowBtn;
    /**
     * User bookmarks. refreshBookmarkList draws this list and saveUrlList persists it, so code
     * that changes the list needs both calls for the screen and the stored copy to match.
     */
    public final ArrayList<Bookmark> bookmarks;
    public long lastTapTime;
    public long lastBackPressTime;

    // Tab Multiple
    public final List presetUrls;
    /**
     * Top-level category keys (the text before the first slash) whose groups are drawn open.
     * refreshBookmarkList only reads this set.
     */
    public final LinkedHashSet expandedCategories;
    /**
     * TabState entries in strip order. The size of this list drives the subtitles, and each
     * entry's position is the index that the tab listeners receive.
     */
    public final ArrayList openTabs;
    public ImageButton newTabBtn;

    /**
     * Starts at -1. refreshTabStrip highlights the tab whose index equals this value, so -1
     * highlights no tab.
     */
    public int selectedTabIndex;

    // Voice recognition
    public SpeechRecognizer speechRecognizer;

    // Activity result launchers
    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher fileLauncher;
    public final ActivityResultLauncher documentLauncher;
    public ValueCallback filePathCallback;

    // Hermes Voice Bridge scripts — SpeechRecognition polyfill backed by the native recognizer
    public final String onStartScript;
    public final String onEndScript;
    public final String voiceBridgeScript;
    /**
     * Builds the SharedPreferences through NavPreferencesProvider on the first getPreferences
     * call.
     */
    public final LazyValue preferencesLazy;

    /**
     * Registers the appcompat saved-state provider and context listener, then sets up the fields.
     * The result launchers are created here in the constructor, so they already exist when
     * onCreate launches the permission request.
     */
    public MainActivity() {
        savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("androidx:appcompat", new DelegateStateProvider(this));
        addOnContextAvailableListener(new DelegateContextListener(this));

        bookmarks = new ArrayList();
        preferencesLazy = new LazyValue(new NavPreferencesProvider(this));

        // One preset entry with an empty category. It is drawn ungrouped above the user bookmarks
        // and gets no delete button.
        List presets = Collections.singletonList(new Bookmark("https://nav-portal.example", "", "热门导航"));
        presetUrls = presets;

        expandedCategories = new LinkedHashSet();
        openTabs = new ArrayList();
        selectedTabIndex = -1;

        // Used in onCreate to ask for RECORD_AUDIO. The answer goes to PermissionResultCallback.
        permissionLauncher = registerForResult(new PermissionResultCallback(), new RequestContract(1));

        // Both import launchers share ImportResultCallback and are told apart by its mode, 0 here
        // and 1 for documentLauncher.
        fileLauncher = registerForResult(new ImportResultCallback(this, 0), new FilePickContract());

        documentLauncher = registerForResult(new ImportResultCallback(this, 1), new RequestContract(0));

        // These two scripts are evaluated in the page to tell the polyfill that native listening
        // has begun or ended. Optional chaining turns them into no-ops on a page where
        // voiceBridgeScript is not installed.
        onStartScript = "window.__hermesVoiceBridge?.onStart?.()";

        onEndScript = "window.__hermesVoiceBridge?.onEnd?.()";

        // The __hermesVoiceBridgeInstalled guard makes repeated injection install only once.
        // bridge._recognition holds the last object whose start, stop or abort was called, and
        // native events are forwarded to its onstart, onend, onresult and onerror handlers. Each
        // handler call is wrapped in try/catch, so a throwing page handler does not break the
        // bridge. A final result takes the first confidence entry, or 0.9 when there is none, and
        // sets isFinal. A partial result uses a fixed 0.5 and is not marked final.
        voiceBridgeScript = "(function() {\n" +
                "    if (window.__hermesVoiceBridgeInstalled) return;\n" +
                "    window.__hermesVoiceBridgeInstalled = true;\n" +
                "\n" +
                "    var bridge = {\n" +
                "        _recognition: null, _isListening: false,\n" +
                "\n" +
                "        onStart: function() {\n" +
                "            this._isListening = true;\n" +
                "            if (this._recognition && this._recognition.onstart) {\n" +
                "                try { this._recognition.onstart.call(this._recognition); } catch(e) {}\n" +
                "            }\n" +
                "        },\n" +
                "\n" +
                "        onEnd: function() {\n" +
                "            this._isListening = false;\n" +
                "            if (this._recognition && this._recognition.onend) {\n" +
                "                try { this._recognition.onend.call(this._recognition); } catch(e) {}\n" +
                "            }\n" +
                "        },\n" +
                "\n" +
                "        onResult: function(result) {\n" +
                "            if (!this._recognition) return;\n" +
                "            var confidence = (result.confidence && result.confidence.length > 0) ? result.confidence[0] : 0.9;\n" +
                "            var speechEvent = {\n" +
                "                resultIndex: 0,\n" +
                "                results: [[{ transcript: result.transcript, confidence: confidence }]],\n" +
                "                interpretation: null, emma: null\n" +
                "            };\n" +
                "            speechEvent.results[0].isFinal = true;\n" +
                "            if (this._recognition.onresult) {\n" +
                "                try { this._recognition.onresult.call(this._recognition, speechEvent); } catch(e) {}\n" +
                "            }\n" +
                "        },\n" +
                "\n" +
                "        onPartialResult: function(transcript) {\n" +
                "            if (!this._recognition) return;\n" +
                "            if (this._recognition.onresult) {\n" +
                "                try {\n" +
                "                    this._recognition.onresult.call(this._recognition, {\n" +
                "                        resultIndex: 0,\n" +
                "                        results: [[{ transcript: transcript, confidence: 0.5 }]],\n" +
                "                        interpretation: null, emma: null\n" +
                "                    });\n" +
                "                } catch(e) {}\n" +
                "            }\n" +
                "        },\n" +
                "\n" +
                "        onError: function(error) {\n" +
                "            this._isListening = false;\n" +
                "            if (this._recognition && this._recognition.onerror) {\n" +
                "                try { this._recognition.onerror.call(this._recognition, { error: error, message: error }); } catch(e) {}\n" +
                "            }\n" +
                "        }\n" +
                "    };\n" +
                "\n" +
                "    window.__hermesVoiceBridge = bridge;\n" +
                "\n" +
                "    var NativeSpeechRecognition = function() {\n" +
                "        this.grammars = null; this.lang = '';\n" +
                "        this.continuous = false; this.interimResults = true;\n" +
                "        this.maxAlternatives = 1; this.serviceURI = '';\n" +
                "        this.onstart = null; this.onend = null; this.onresult = null;\n" +
                "        this.onerror = null; this.onnomatch = null;\n" +
                "        this.onaudiostart = null; this.onaudioend = null;\n" +
                "        this.onsoundstart = null; this.onsoundend = null;\n" +
                "        this.onspeechstart = null; this.onspeechend = null;\n" +
                "    };\n" +
                "\n" +
                "    NativeSpeechRecognition.prototype.start = function() {\n" +
                "        bridge._recognition = this;\n" +
                "        try { HermesVoice.startListening(this.lang || ''); } catch(e) {\n" +
                "            console.error('HermesVoice bridge error:', e);\n" +
                "        }\n" +
                "    };\n" +
                "\n" +
                "    NativeSpeechRecognition.prototype.stop = function() {\n" +
                "        bridge._recognition = this;\n" +
                "        try { HermesVoice.stopListening(); } catch(e) {}\n" +
                "    };\n" +
                "\n" +
                "    NativeSpeechRecognition.prototype.abort = function() {\n" +
                "        bridge._recognition = this;\n" +
                "        try { HermesVoice.cancel(); } catch(e) {}\n" +
                "    };\n" +
                "\n" +
                "    window.SpeechRecognition = NativeSpeechRecognition;\n" +
                "    window.webkitSpeechRecognition = NativeSpeechRecognition;\n" +
                "\n" +
                "    console.log('[HermesVoice] SpeechRecognition polyfill installed');\n" +
                "})();";
    }

    // Runs the given script through the evaluate runnable on the UI thread
    public static final void runScriptOnUiThread(MainActivity activity, String script) {
        // Uses mode 0 of EvaluateScriptRunnable. startListening uses mode 1 and passes a language
        // instead of a script.
        activity.runOnUiThread(new EvaluateScriptRunnable(activity, script, 0));
    }

    /**
     * Binds the views, sets WebView debugging, back handling and the microphone request, and wires
     * the header buttons. It then loads bookmarks from preferences and draws the list. Every
     * refresh method depends on the views bound here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String urlListJson;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each findViewById result is null-checked, so a layout missing any of these ids throws
        // here rather than in a later refresh.
        View v = this.findViewById(R.id.navPage);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.navPage = v;

        v = this.findViewById(R.id.webPage);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.webPage = v;

        v = this.findViewById(R.id.urlListContainer);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.urlListContainer = (ViewGroup) v;

        v = this.findViewById(R.id.overflowBtn);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.overflowBtn = (ImageButton) v;

        v = this.findViewById(R.id.navHint);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.navHintView = (TextView) v;
        v = this.findViewById(R.id.headerSubtitle);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.headerSubtitleView = (TextView) v;

        v = this.findViewById(R.id.webViewContainer);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.webViewContainer = (FrameLayout) v;

        v = this.findViewById(R.id.progressBar);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.progressBar = (LinearProgressIndicator) v;
        v = this.findViewById(R.id.tabScroll);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.tabScroll = (HorizontalScrollView) v;
        v = this.findViewById(R.id.tabStrip);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.tabStrip = (LinearLayout) v;
        v = this.findViewById(R.id.newTabBtn);
        Intrinsics.checkNotNullExpressionValue(v, "findViewById(...)");
        this.newTabBtn = (ImageButton) v;


        // Remote WebView debugging is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        getOnBackPressedDispatcher().addCallback(this, new BackPressedHandler(this));

        // The microphone is requested up front only when it is not yet granted. A denial does not
        // stop the rest of setup.
        if (checkSelfPermission("android.permission.RECORD_AUDIO")
                != PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }

        // Both buttons share one listener class: mode 0 is the overflow menu button and mode 1 the
        // new-tab button.
        this.overflowBtn.setOnClickListener(new OverflowMenuClickListener(this, 0));
        this.newTabBtn.setOnClickListener(new OverflowMenuClickListener(this, 1));
        // Cleared first so loading never appends to entries already in memory.
        this.bookmarks.clear();
        // A null from getString is replaced by an empty array, so the parser always gets JSON
        // text.
        urlListJson = this.getPreferences().getString("url_list", "[]");
        if (urlListJson == null) urlListJson = "[]";
        // Accepts two entry forms. A plain string becomes a bookmark with empty category and
        // title. An array is read as [url, category, title] through optString, so missing slots
        // become empty. Example: ["u1", ["u2","Work/Tools","T"], ["","x"]] loads u1 uncategorized
        // and u2 under Work/Tools, and skips the third entry for its empty URL. Elements of any
        // other type are ignored.
        try {
            JSONArray arr = new JSONArray(urlListJson);
            int i = 0;
            int len = arr.length();
            while (i < len) {
                Object item = arr.get(i);
                if (item instanceof String) {
                    this.bookmarks.add(new Bookmark((String) item, "", ""));
                } else if (item instanceof JSONArray) {
                    String url2 = ((JSONArray) item).optString(0, "");
                    String category = ((JSONArray) item).optString(1, "");
                    String title = ((JSONArray) item).optString(2, "");
                    if (url2.length() > 0) {
                        this.bookmarks.add(new Bookmark(url2, category, title));
                    }
                }
                i++;
            }
        } catch (Exception ignored) {
        }
        // A parse error ends loading but keeps the bookmarks added before it. The list is drawn
        // either way.
        this.refreshBookmarkList();
    }

    /* --- NavPage: Bookmark List --- */
    public final void refreshBookmarkList() {
        // Rebuilds the whole list each time: the presets, an optional separator, then either the
        // empty-state text or the uncategorized bookmarks followed by category groups sorted by
        // key. Each uninitialized-property throw on urlListContainer fires only if onCreate has
        // not bound the view.
        Bookmark presetBm;
        ViewGroup vg = this.urlListContainer;
        if (vg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
            throw null;
        }
        // Removing every child first lets this method run after any change without leaving stale
        // rows.
        vg.removeAllViews();

        Iterator iterator = this.presetUrls.iterator();
        while (iterator.hasNext()) {
            presetBm = (Bookmark) iterator.next();
            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            vg.addView(this.createUrlItemView(presetBm, true));
        }

        // The separator appears only when there are both preset rows and user rows to divide.
        boolean showPresetSeparator = !this.presetUrls.isEmpty() && !this.bookmarks.isEmpty();
        if (showPresetSeparator) {
            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            TextView presetSep = new TextView(this);
            presetSep.setText("── 书签 ──");
            presetSep.setTextSize(12f);
            presetSep.setTextColor(Color.parseColor("#CCCCCC"));
            // Gravity 17 is center. Layout values -1 and -2 are match_parent and wrap_content.
            presetSep.setGravity(17);
            presetSep.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            presetSep.setPadding(0, 16, 0, 8);
            vg.addView(presetSep);
        }

        // With no user bookmarks, three hint lines are shown and the method returns early, still
        // updating the subtitles.
        if (this.bookmarks.isEmpty()) {
            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            TextView emptyMsg = new TextView(this);
            emptyMsg.setText("暂无书签");
            emptyMsg.setTextSize(18.0f);
            emptyMsg.setTextColor(Color.parseColor("#999999"));
            emptyMsg.setGravity(17);
            emptyMsg.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            emptyMsg.setPadding(0, 48, 0, 8);
            vg.addView(emptyMsg);

            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            TextView hint = new TextView(this);
            hint.setText("点击右上角 ⋮ 菜单添加");
            hint.setTextSize(14.0f);
            hint.setTextColor(Color.parseColor("#BBBBBB"));
            hint.setGravity(17);
            hint.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            hint.setPadding(0, 0, 0, 4);
            vg.addView(hint);

            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            TextView supported = new TextView(this);
            supported.setText("支持粘贴导入 · 文件导入 · WebDAV 同步");
            supported.setTextSize(12f);
            supported.setTextColor(Color.parseColor("#CCCCCC"));
            supported.setGravity(17);
            supported.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            supported.setPadding(0, 0, 0, 32);
            vg.addView(supported);

            updateSubtitles();
            return;
        }

        // Bookmarks with an empty category are listed flat before any group. All others are placed
        // in groups.
        ArrayList uncategorized = new ArrayList();
        for (Object obj : this.bookmarks) {
            boolean b = ((Bookmark) obj).category.length() == 0;
            if (b) {
                uncategorized.add(obj);
            }
        }
        ArrayList categorized = new ArrayList();
        for (Object obj : this.bookmarks) {
            boolean b = ((Bookmark) obj).category.length() > 0;
            if (b) {
                categorized.add(obj);
            }
        }

        // Keeps categories in first-seen order until the keys are sorted below.
        LinkedHashMap groups = new LinkedHashMap();
        // The group key is the text before the first slash, so Work/Tools and Work both fall under
        // Work.
        for (Object obj : categorized) {
            String catKey = ((Bookmark) obj).category;
            boolean b = catKey.contains("/");
            if (b) {
                catKey = StringsKt.substringBefore(catKey, "/", catKey);
            }
            Object groupList = groups.get(catKey);
            if (groupList == null) {
                groupList = new ArrayList();
                groups.put(catKey, groupList);
            }
            ((List) groupList).add(obj);
        }

        iterator = uncategorized.iterator();
        while (iterator.hasNext()) {
            Bookmark bm = (Bookmark) iterator.next();
            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            vg.addView(this.createUrlItemView(bm, false));
        }

        Set groupKeys = groups.keySet();
        // Groups are drawn in natural String order of their keys, not in the order the keys were
        // first seen.
        List sortedGroupKeys = CollectionsKt.sorted(groupKeys);
        for (Object groupKey : sortedGroupKeys) {
            Object items = groups.get(groupKey);
            Intrinsics.checkNotNull(items);
            List groupItems = (List) items;
            vg = this.urlListContainer;
            if (vg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                throw null;
            }
            LinkedHashSet expandedCats = this.expandedCategories;
            // The arrow, and the extra label for collapsed groups, depend on whether this key is
            // in expandedCategories.
            boolean isExpanded = expandedCats.contains(groupKey);

            String arrowChar = isExpanded ? "▼" : "▶";

            // The count scans every bookmark with the same key rule rather than using groupItems.
            // For example, bookmarks in Work, Work/Tools and Home give Work a count of 2. The
            // check on ++count throws if the int wraps negative.
            int count = 0;
            Iterator bIter = this.bookmarks.iterator();
            while (bIter.hasNext()) {
                Bookmark b = (Bookmark) bIter.next();
                boolean bIsEmpty = b.category.contains("/");
                String catKey = b.category;
                if (bIsEmpty) {
                    catKey = StringsKt.substringBefore(catKey, "/", catKey);
                }
                if (Intrinsics.areEqual(catKey, groupKey)) {
                    if (++count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }

            // A horizontal header row, centered vertically. The whole row is clickable and passes
            // its key to ActionClickListener mode 2.
            LinearLayout catHeader = new LinearLayout(this);
            ViewGroup.MarginLayoutParams catHeaderParams = new ViewGroup.MarginLayoutParams(-1, -2);
            catHeaderParams.setMargins(0, 10, 0, 2);
            catHeader.setLayoutParams(catHeaderParams);
            catHeader.setOrientation(0);
            catHeader.setGravity(16);
            catHeader.setPadding(14, 10, 12, 10);
            catHeader.setBackgroundResource(R.drawable.category_header_bg);
            catHeader.setClickable(true);
            catHeader.setFocusable(true);
            catHeader.setOnClickListener(new ActionClickListener(this, groupKey, 2));

            TextView arrowLabel = new TextView(this);
            arrowLabel.setText(arrowChar);
            arrowLabel.setTextSize(12.0f);
            arrowLabel.setTextColor(Color.parseColor("#1565C0"));
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
            arrowParams.setMarginEnd(8);
            arrowLabel.setLayoutParams(arrowParams);
            catHeader.addView(arrowLabel);

            TextView catName = new TextView(this);
            catName.setText((String) groupKey);
            catName.setTextSize(14.0f);
            catName.setTextColor(Color.parseColor("#1565C0"));
            // Typeface style 1 is bold.
            catName.setTypeface(null, 1);
            catName.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            catHeader.addView(catName);

            TextView countLabel = new TextView(this);
            countLabel.setText(String.valueOf(count));
            countLabel.setTextSize(11.0f);
            countLabel.setTextColor(Color.parseColor("#1565C0"));
            countLabel.setBackgroundResource(R.drawable.url_item_empty_bg);
            countLabel.setPadding(8, 2, 8, 2);
            countLabel.setGravity(17);
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(-2, -2);
            countParams.setMarginEnd(6);
            countLabel.setLayoutParams(countParams);
            catHeader.addView(countLabel);

            if (!isExpanded) {
                TextView openLabel = new TextView(this);
                openLabel.setText("展开");
                openLabel.setTextSize(11.0f);
                openLabel.setTextColor(Color.parseColor("#999999"));
                openLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                catHeader.addView(openLabel);
            }

            vg.addView(catHeader);

            // Only expanded groups list their bookmarks. A collapsed group shows just its header.
            if (this.expandedCategories.contains(groupKey)) {
                // Subgroups keep first-seen order here and are sorted below. For example,
                // Work/Tools/Dev is placed in subgroup Tools/Dev of group Work.
                LinkedHashMap subgroups = new LinkedHashMap();
                for (Object obj : groupItems) {
                    Bookmark b = (Bookmark) obj;
                    String subKey;
                    // When the category holds a slash, the subgroup key is the text after the
                    // first slash, or the whole category if indexOf returns -1. Otherwise the
                    // key is "".
                    if (b.category.contains("/")) {
                        subKey = b.category;
                        int slashIdx = subKey.indexOf("/");
                        if (slashIdx != -1) {
                            subKey = subKey.substring(slashIdx + 1, subKey.length());
                        }
                    } else {
                        subKey = "";
                    }
                    Object subList = subgroups.get(subKey);
                    if (subList == null) {
                        subList = new ArrayList();
                        subgroups.put(subKey, subList);
                    }
                    ((List) subList).add(obj);
                }

                Set subKeys = subgroups.keySet();
                List sortedSubKeys = CollectionsKt.sorted(subKeys);
                // The empty key sorts first, so bookmarks filed directly under the group come
                // before any subheader.
                for (Object subKey : sortedSubKeys) {
                    Object subItems = subgroups.get(subKey);
                    Intrinsics.checkNotNull(subItems);
                    List subList = (List) subItems;
                    // Only named subgroups get a subheader line. Typeface style 2 is italic.
                    if (((String) subKey).length() > 0) {
                        vg = this.urlListContainer;
                        if (vg == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                            throw null;
                        }
                        TextView subHeader = new TextView(this);
                        subHeader.setText("  ▸ " + ((String) subKey));
                        subHeader.setTextSize(13.0f);
                        subHeader.setTextColor(Color.parseColor("#888888"));
                        subHeader.setTypeface(null, 2);
                        subHeader.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                        subHeader.setPadding(24, 8, 0, 4);
                        vg.addView(subHeader);
                    }

                    Iterator subIter = subList.iterator();
                    while (subIter.hasNext()) {
                        Bookmark bm = (Bookmark) subIter.next();
                        vg = this.urlListContainer;
                        if (vg == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("urlListContainer");
                            throw null;
                        }
                        vg.addView(this.createUrlItemView(bm, false));
                    }
                }
            }
        }

        // Both exits of this method end by updating the subtitles.
        this.updateSubtitles();
    }

    /**
     * Builds one bookmark row: a globe icon, a text column with the title and the URL, and, for
     * non-preset rows, a delete button. A click on the row reaches ActionClickListener mode 0 and
     * a click on the delete button reaches mode 1, each holding this Bookmark.
     */
    public final LinearLayout createUrlItemView(Bookmark bm, boolean isPreset) {
        LinearLayout item = new LinearLayout(this);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(-1, -2);
        lp.setMargins(0, 0, 0, 10);
        item.setLayoutParams(lp);
        item.setOrientation(0);
        item.setGravity(16);
        item.setPadding(16, 14, 12, 14);
        item.setBackgroundResource(R.drawable.url_item_bg);
        item.setElevation(2.0f);
        item.setOnClickListener(new ActionClickListener(this, bm, 0));
        item.setClickable(true);
        item.setFocusable(true);

        ImageView iconView = new ImageView(this);
        // Sizes, margins and paddings in this row are raw pixels, not scaled by density.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(20, 20);
        iconParams.setMarginEnd(12);
        iconView.setLayoutParams(iconParams);
        iconView.setImageResource(R.drawable.ic_globe);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#78909C"), PorterDuff.Mode.SRC_IN));
        item.addView(iconView);

        LinearLayout textCol = new LinearLayout(this);
        textCol.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        textCol.setOrientation(1);

        String titleText;
        // Title row
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        titleRow.setOrientation(0);
        titleRow.setGravity(16);

        // An empty title falls back to the URL's host, or to the raw URL text when extractHost
        // finds no host.
        if (bm.title.length() > 0) {
            titleText = bm.title;
        } else {
            titleText = extractHost(bm.url);
        }

        TextView titleLabel = new TextView(this);
        titleLabel.setText(titleText);
        titleLabel.setTextSize(15.0f);
        titleLabel.setTextColor(Color.parseColor("#1A1A1A"));
        titleLabel.setMaxLines(1);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);
        titleLabel.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        titleRow.addView(titleLabel);

        // The badge shows the full category, including any slash path.
        if (bm.category.length() > 0) {
            TextView catBadge = new TextView(this);
            catBadge.setText(bm.category);
            catBadge.setTextSize(10.0f);
            catBadge.setTextColor(Color.parseColor("#1565C0"));
            catBadge.setBackgroundResource(R.drawable.url_item_empty_bg);
            catBadge.setPadding(6, 2, 6, 2);
            catBadge.setMaxLines(1);
            catBadge.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(-2, -2);
            badgeParams.setMarginStart(8);
            catBadge.setLayoutParams(badgeParams);
            titleRow.addView(catBadge);
        }
        textCol.addView(titleRow);

        // URL subtitle
        TextView urlSub = new TextView(this);
        urlSub.setText(bm.url);
        urlSub.setTextSize(12.0f);
        urlSub.setTextColor(Color.parseColor("#9E9E9E"));
        urlSub.setMaxLines(1);
        // A middle ellipsis keeps both the start and the end of a long URL visible.
        urlSub.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        LinearLayout.LayoutParams urlSubParams = new LinearLayout.LayoutParams(-1, -2);
        urlSubParams.topMargin = 3;
        urlSub.setLayoutParams(urlSubParams);
        textCol.addView(urlSub);

        item.addView(textCol);

        // Delete button (user's own URLs only)
        if (!isPreset) {
            // Only non-preset rows reach this branch, so preset rows cannot be removed from the
            // list view.
            ImageButton deleteBtn = new ImageButton(this);
            LinearLayout.LayoutParams delParams = new LinearLayout.LayoutParams(36, 36);
            delParams.setMarginStart(8);
            deleteBtn.setLayoutParams(delParams);
            deleteBtn.setScaleType(ImageView.ScaleType.CENTER);
            deleteBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            deleteBtn.setBackgroundColor(0);
            deleteBtn.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#BDBDBD"), PorterDuff.Mode.SRC_IN));
            deleteBtn.setOnClickListener(new ActionClickListener(this, bm, 1));
            item.addView(deleteBtn);
        }

        return item;
    }

    public final void updateSubtitles() {
        // Both labels depend on openTabs. With no tabs they show fixed text; otherwise they show
        // the count, e.g. three open tabs give "3 tabs open · tap a bookmark to add more".
        TextView tv = this.navHintView;
        if (tv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navHint");
            throw null;
        }
        tv.setText(this.openTabs.isEmpty() ? "Paste URLs · Import HTML/Bookmarks · WebDAV Sync · Tap to open" : this.openTabs.size() + " tabs open · tap a bookmark to add more");

        TextView hsv = this.headerSubtitleView;
        if (hsv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerSubtitle");
            throw null;
        }
        hsv.setText(this.openTabs.isEmpty() ? "Bookmark Navigator" : this.openTabs.size() + " tabs · tap to add more");
    }

    /* --- Tab Strip --- */
    public HorizontalScrollView tabScroll;
    public LinearLayout tabStrip;

    public final void refreshTabStrip() {
        // Rebuilds one view per open tab in list order. Each listener receives the tab's index
        // when the view is built, so the strip must be rebuilt whenever openTabs or
        // selectedTabIndex changes, or clicks would reach the wrong position.
        ViewGroup tabStripVg = this.tabStrip;
        if (tabStripVg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tabStrip");
            throw null;
        }
        tabStripVg.removeAllViews();

        int size = this.openTabs.size();
        for (int i = 0; i < size; i++) {
            TabState tab = (TabState) this.openTabs.get(i);
            boolean isActive = i == this.selectedTabIndex;

            LinearLayout tabItem = new LinearLayout(this);
            // Each tab is 100 by 32 density-independent pixels converted to pixels, e.g. density
            // 2.5 gives 250 by 80 px. The int cast truncates.
            LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                (int) (getResources().getDisplayMetrics().density * 100.0f),
                (int) (getResources().getDisplayMetrics().density * 32.0f));
            tabLp.setMargins(3, 6, 3, 6);
            tabItem.setLayoutParams(tabLp);
            tabItem.setOrientation(0);
            tabItem.setGravity(16);
            tabItem.setPadding(8, 0, 4, 0);
            // The active tab gets a white background, elevation 2 and a blue bold label. Other
            // tabs are gray with a plain label.
            tabItem.setBackgroundColor(isActive ? Color.WHITE : Color.parseColor("#E8E8E8"));
            tabItem.setElevation(isActive ? 2.0f : 0.0f);
            tabItem.setClickable(true);
            tabItem.setFocusable(true);
            tabItem.setOnClickListener(new TabClickListener(this, i, 0));

            TextView label = new TextView(this);
            label.setText(tab.title);
            label.setTextSize(12.0f);
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextColor(Color.parseColor(isActive ? "#1565C0" : "#777777"));
            label.setTypeface(null, isActive ? 1 : 0);
            label.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            tabItem.addView(label);

            ImageButton closeBtn = new ImageButton(this);
            closeBtn.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
            closeBtn.setScaleType(ImageView.ScaleType.CENTER);
            closeBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            closeBtn.setBackgroundColor(0);
            // The close button uses mode 1 of the same listener, with the same index as its tab.
            closeBtn.setOnClickListener(new TabClickListener(this, i, 1));
            closeBtn.setContentDescription("关闭标签");
            tabItem.addView(closeBtn);

            if (this.tabStrip == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabStrip");
                throw null;
            }
            this.tabStrip.addView(tabItem);
        }
    }

    public final void scrollTabsToEnd() {
        // Posts mode 0 of MainTabScrollRunnable to the scroll view's queue, so it runs after this
        // call returns rather than during it.
        HorizontalScrollView scroll = this.tabScroll;
        if (scroll != null) {
            scroll.post(new MainTabScrollRunnable(this, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tabScroll");
            throw null;
        }
    }

    public final void showNavPage() {
        View view = this.webPage;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webPage");
            throw null;
        }
        // The web page is hidden, not destroyed.
        view.setVisibility(View.GONE);
        View view2 = this.navPage;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navPage");
            throw null;
        }
        view2.setVisibility(View.VISIBLE);
        // Refreshes the subtitles, so the tab count is current whenever the navigation page is
        // shown.
        this.updateSubtitles();
    }

    /* --- Persistence: SharedPreferences with JSON --- */
    public final void saveUrlList() {
        // Always writes [url, category, title] arrays, which onCreate reads back through its array
        // branch. apply writes in the background and reports no failure.
        JSONArray arr = new JSONArray();
        for (Object obj : this.bookmarks) {
            Bookmark bm = (Bookmark) obj;
            JSONArray item = new JSONArray();
            item.put(bm.url);
            item.put(bm.category);
            item.put(bm.title);
            arr.put(item);
        }
        this.getPreferences().edit().putString("url_list", arr.toString()).apply();
    }

    /* --- Import: Browser Bookmarks HTML --- */
    public static ArrayList parseBookmarksHtml(String html) {
        // Walks the HTML as a stream of tokens. Each pass finds the next folder heading, link,
        // list start and list end from offset i, takes the one that starts first, acts on it and
        // resumes just past its end. currentFolder names the folder for new links, and folderStack
        // restores the enclosing name when a list closes.
        ArrayList result = new ArrayList();
        String currentFolder = "";
        // The stack starts with one empty root entry that is never popped, so extra closing tags
        // cannot empty it.
        ArrayList folderStack = new ArrayList(Collections.singletonList(""));
        // The heading and link patterns ignore case and let . span newlines. The two list patterns
        // are case sensitive and match only upper-case DL.
        kotlin.text.Regex reFolder = new kotlin.text.Regex("<H3[^>]*>(.*?)</H3>", SetsKt.setOf(kotlin.text.RegexOption.IGNORE_CASE, kotlin.text.RegexOption.DOT_MATCHES_ALL));
        kotlin.text.Regex reBookmark = new kotlin.text.Regex("<A\\s[^>]*HREF=\"([^\"]+)\"[^>]*>(.*?)</A>", SetsKt.setOf(kotlin.text.RegexOption.IGNORE_CASE, kotlin.text.RegexOption.DOT_MATCHES_ALL));
        kotlin.text.Regex reDlStart = new kotlin.text.Regex("<DL(?:\\s[^>]*)?>");
        kotlin.text.Regex reDlEnd = new kotlin.text.Regex("</DL>");
        // Example: <DL><H3>News</H3><DL> followed by an http link and </DL></DL>. The first list
        // pushes the empty name, the heading sets currentFolder to News, the inner list pushes
        // News and the link is added under News. The first close pops back to the empty name and
        // the second pops to the root.
        int i = 0;
        int len = html.length();
        while (i < len) {
            kotlin.text.MatchResult mFolder = reFolder.find(html, i);
            kotlin.text.MatchResult mBm = reBookmark.find(html, i);
            kotlin.text.MatchResult mDlStart = reDlStart.find(html, i);
            kotlin.text.MatchResult mDlEnd = reDlEnd.find(html, i);

            // A pattern with no match is recorded as null and dropped below.
            ArrayList raw = new ArrayList();
            raw.add(mFolder != null ? new Triple("H3", mFolder.getValue(), mFolder.getRange().getLast()) : null);
            raw.add(mBm != null ? new Triple("A", mBm.getValue(), mBm.getRange().getLast()) : null);
            raw.add(mDlStart != null ? new Triple("DL_START", mDlStart.getValue(), mDlStart.getRange().getLast()) : null);
            raw.add(mDlEnd != null ? new Triple("DL_END", mDlEnd.getValue(), mDlEnd.getRange().getLast()) : null);

            ArrayList candidates = new ArrayList();
            Iterator iter = raw.iterator();
            while (iter.hasNext()) {
                Triple t = (Triple) iter.next();
                if (t != null) candidates.add(t);
            }

            ArrayList positioned = new ArrayList();
            iter = candidates.iterator();
            while (iter.hasNext()) {
                Triple t = (Triple) iter.next();
                String type = (String) t.component1();
                int end = ((Number) t.component3()).intValue();
                int posStart;
                // The start offset comes from the match of the candidate's own type. The end is
                // the last index of that match.
                switch (type.hashCode()) {
                    case -218189365:
                        if (type.equals("DL_START")) {
                            posStart = mDlStart.getRange().getFirst();
                        } else {
                            posStart = Integer.MAX_VALUE;
                        }
                        break;
                    case 65:
                        if (type.equals("A")) {
                            posStart = mBm.getRange().getFirst();
                        } else {
                            posStart = Integer.MAX_VALUE;
                        }
                        break;
                    case 2283:
                        if (type.equals("H3")) {
                            posStart = mFolder.getRange().getFirst();
                        } else {
                            posStart = Integer.MAX_VALUE;
                        }
                        break;
                    case 2019868804:
                        if (type.equals("DL_END")) {
                            posStart = mDlEnd.getRange().getFirst();
                        } else {
                            posStart = Integer.MAX_VALUE;
                        }
                        break;
                    default:
                        posStart = Integer.MAX_VALUE;
                        break;
                }
                positioned.add(new TypedRange(posStart, end, type));
            }

            // No pattern matches anywhere past i, so parsing stops.
            if (positioned.isEmpty()) break;

            // Pick the earliest match; ties keep the first candidate
            Iterator iter2 = positioned.iterator();
            if (!iter2.hasNext()) {
                throw new NoSuchElementException();
            }
            Object next = iter2.next();
            if (iter2.hasNext()) {
                int nextStart = ((TypedRange) next).start;
                do {
                    Object candidate = iter2.next();
                    int candidateStart = ((TypedRange) candidate).start;
                    if (nextStart > candidateStart) {
                        nextStart = candidateStart;
                        next = candidate;
                    }
                } while (iter2.hasNext());
            }
            TypedRange best = (TypedRange) next;

            switch (best.type.hashCode()) {
                case -218189365:
                    if (best.type.equals("DL_START")) {
                        // Pushes the folder name in effect when the list opens, which is the
                        // heading read just before it.
                        folderStack.add(currentFolder);
                    }
                    break;
                case 65:
                    if (best.type.equals("A")) {
                        // Only http and https links are kept. The href and link text are trimmed
                        // but otherwise kept as matched.
                        String href = StringsKt.trim((String) mBm.getGroupValues().get(1)).toString();
                        String titleA = StringsKt.trim((String) mBm.getGroupValues().get(2)).toString();
                        if (href.startsWith("http://") || href.startsWith("https://")) {
                            result.add(new Bookmark(href, currentFolder, titleA));
                        }
                    }
                    break;
                case 2283:
                    if (best.type.equals("H3")) {
                        String fname = StringsKt.trim((String) mFolder.getGroupValues().get(1)).toString();
                        // Names over 40 characters keep the first 40 plus an ellipsis, so a
                        // 45-character name becomes 43 characters.
                        currentFolder = fname.length() > 40 ? StringsKt.take(fname, 40) + "..." : fname;
                    }
                    break;
                case 2019868804:
                    // Pops only while more than the root entry remains, then makes the new top the
                    // current folder.
                    if (best.type.equals("DL_END") && folderStack.size() > 1) {
                        folderStack.remove(CollectionsKt.getLastIndex(folderStack));
                        if (folderStack.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        currentFolder = (String) folderStack.get(CollectionsKt.getLastIndex(folderStack));
                    }
                    break;
            }
            // Resuming just past the chosen match skips text inside it. The other three searches
            // are repeated from the new offset on the next pass.
            i = best.end + 1;
        }
        return result;
    }

    /* --- Helper: Extract Domain Title --- */
    public static String extractHost(String rawUrl) {
        // Returns the URI host, or the raw text when there is no host, e.g. for a string without a
        // scheme. The 40-character truncation applies only when parsing throws.
        String host;
        try {
            host = Uri.parse(rawUrl).getHost();
            if (host == null) host = rawUrl;
            Intrinsics.checkNotNull(host);
        } catch (Exception ignored) {
            host = rawUrl.length() > 40 ? StringsKt.take(rawUrl, 40) + "..." : rawUrl;
        }
        return host;
    }

    /* --- Preferences --- */
    public final SharedPreferences getPreferences() {
        // The first call creates the preferences through the lazy provider; later calls get the
        // same object.
        Object prefs = this.preferencesLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(prefs, "getValue(...)");
        return (SharedPreferences) prefs;
    }

    /* --- WebDAV settings: url, user, password --- */
    public final Triple getWebDavConfig() {
        // Returns url, user and password in that order, each as an empty string when unset.
        String urlValue = getPreferences().getString("webdav_url", "");
        String url = urlValue == null ? "" : urlValue;
        String userValue = getPreferences().getString("webdav_user", "");
        String user = userValue == null ? "" : userValue;
        String passValue = getPreferences().getString("webdav_pass", "");
        String pass = passValue != null ? passValue : "";
        return new Triple(url, user, pass);
    }

    @Override
    public final void onDestroy() {
        // Cancels and releases any active recognizer when the screen is destroyed. With no
        // recognizer this does nothing.
        super.onDestroy();
        HermesVoiceBridge.invokeCancel(this);
    }

    /* --- Hermes Voice Bridge: JavaScript Interface --- */
    @SuppressLint("SetJavaScriptEnabled")
    public final class HermesVoiceBridge {
        /**
         * These static methods let code outside this class reach the private UI-thread helpers.
         */
        public static void invokeStartListening(MainActivity activity, String language) {
            startListeningOnUi(activity, language);
        }

        public static void invokeCancel(MainActivity activity) {
            cancelOnUi(activity);
        }

        public static void invokeStopListening(MainActivity activity) {
            stopListeningOnUi(activity);
        }

        /**
         * Page JavaScript calls this on the WebView's bridge thread. It answers directly without
         * moving to the UI thread.
         */
        @JavascriptInterface
        public final boolean isAvailable() {
            return SpeechRecognizer.isRecognitionAvailable(MainActivity.this);
        }

        /**
         * JavaScript interface calls arrive off the main thread, so this only posts
         * EvaluateScriptRunnable mode 1 with the language to the UI thread.
         */
        @JavascriptInterface
        public final void startListening(String language) {
            Intrinsics.checkNotNullParameter(language, "language");
            MainActivity.this.runOnUiThread(new EvaluateScriptRunnable(MainActivity.this, language, 1));
        }

        // The recognition language is always zh-CN; the requested language is not applied
        private static final void startListeningOnUi(MainActivity activity, String language) {
            // Any earlier recognizer is cancelled and destroyed before a new one is created, so
            // speechRecognizer holds at most one at a time.
            if (activity.speechRecognizer != null) {
                SpeechRecognizer speechRecognizer = activity.speechRecognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                }
                SpeechRecognizer oldRecognizer = activity.speechRecognizer;
                if (oldRecognizer != null) {
                    oldRecognizer.destroy();
                }
            }
            SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
            activity.speechRecognizer = recognizer;
            recognizer.setRecognitionListener(new VoiceRecognitionListener(activity));
            // The extras request free-form Chinese dictation with partial results, up to 3
            // alternatives and an offline preference. Silence limits are 1000 ms for complete
            // input and 500 ms for possibly complete input, with a 300 ms minimum length.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");

            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", "zh-CN");
            intent.putExtra("android.speech.extra.EXTRA_LANGUAGE_PREFERENCE", "zh-CN");
            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
            intent.putExtra("android.speech.extra.MAX_RESULTS", 3);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 1000L);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 500L);
            intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 300L);
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);

            recognizer.startListening(intent);
        }

        /**
         * Posts MainTabScrollRunnable mode 2 to the UI thread.
         */
        @JavascriptInterface
        public final void stopListening() {
            MainActivity.this.runOnUiThread(new MainTabScrollRunnable(MainActivity.this, 2));
        }

        private static final void stopListeningOnUi(MainActivity activity) {
            // Stops capture but keeps the recognizer, so it can still deliver a final result. Does
            // nothing when no recognizer exists.
            if (activity.speechRecognizer != null) {
                SpeechRecognizer speechRecognizer = activity.speechRecognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                }
            }
        }

        /**
         * Posts MainTabScrollRunnable mode 1 to the UI thread.
         */
        @JavascriptInterface
        public final void cancel() {
            MainActivity.this.runOnUiThread(new MainTabScrollRunnable(MainActivity.this, 1));
        }

        private static final void cancelOnUi(MainActivity activity) {
            // Unlike stop, this drops any pending result, destroys the recognizer and clears the
            // field, so the next start builds a fresh recognizer.
            if (activity.speechRecognizer != null) {
                SpeechRecognizer speechRecognizer = activity.speechRecognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                }

                SpeechRecognizer oldRecognizer = activity.speechRecognizer;
                if (oldRecognizer != null) {
                    oldRecognizer.destroy();
                }

                activity.speechRecognizer = null;
            }
        }
    }


}
