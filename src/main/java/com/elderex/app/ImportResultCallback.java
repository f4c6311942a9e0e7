/*
 * Handles two kinds of activity result for MainActivity. Kind 0 turns a file-chooser result into a
 * Uri array, gives it to the activity's pending filePathCallback, then clears that callback. Any
 * other kind reads a picked file as UTF-8 text and parses it as a bookmarks page. It appends only
 * bookmarks whose URL is not yet in the list, then saves and refreshes when something was added.
 * Each outcome of an import is reported by a toast, except for a null Uri or a null stream.
 */
package com.elderex.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImportResultCallback implements ActivityResultCallback {

    /**
     * Fixed at construction, kind picks the branch in onActivityResult for every result this
     * instance gets.
     */
    public final int kind;

    public ImportResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                // file chooser result for the WebView
                Uri[] uriArr = null;
                ActivityResult result = (ActivityResult) obj;
                // Any code other than RESULT_OK leaves uriArr null.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        // When both are present, ClipData is read first because it carries a
                        // multi-selection, and getData is used only when ClipData is absent.
                        if (intent.getClipData() != null) {
                            ArrayList arrayList = new ArrayList();
                            ClipData clipData = intent.getClipData();
                            Intrinsics.checkNotNull(clipData);
                            int itemCount = clipData.getItemCount();
                            for (int i = 0; i < itemCount; i++) {
                                ClipData itemClipData = intent.getClipData();
                                Intrinsics.checkNotNull(itemClipData);
                                Uri uri = itemClipData.getItemAt(i).getUri();
                                Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                                arrayList.add(uri);
                            }
                            // An empty ClipData gives an empty array rather than null.
                            uriArr = (Uri[]) arrayList.toArray(new Uri[0]);
                        } else {
                            Uri data = intent.getData();
                            if (data != null) {
                                uriArr = new Uri[]{data};
                            }
                        }
                    }
                }
                // The callback gets null on cancel or on an empty result, so the WebView is always
                // answered.
                ValueCallback valueCallback = mainActivity.filePathCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(uriArr);
                }
                // The callback is cleared after each result so that a later result is never
                // delivered to it a second time.
                mainActivity.filePathCallback = null;
                break;
            }
            default: {
                // bookmark file import
                Uri fileUri = (Uri) obj;
                // A null Uri does nothing and shows no toast.
                if (fileUri != null) {
                    ArrayList bookmarks = mainActivity.bookmarks;
                    try {
                        InputStream openInputStream = mainActivity.getContentResolver().openInputStream(fileUri);
                        // A null stream returns silently, with no toast.
                        if (openInputStream == null) {
                            return;
                        }
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream, StandardCharsets.UTF_8), 8192);
                        String text;
                        // closeFinally closes the reader on both paths; on failure the exception
                        // is rethrown and reaches the outer catch.
                        try {
                            text = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(bufferedReader, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(bufferedReader, null);
                        ArrayList parsedBookmarks = MainActivity.parseBookmarksHtml(text);
                        // An empty parse shows a toast and returns without saving.
                        if (parsedBookmarks.isEmpty()) {
                            Toast.makeText(mainActivity, "没有找到书签链接", 0).show();
                            return;
                        }
                        int addedCount = 0;
                        Iterator it = parsedBookmarks.iterator();
                        // Each new bookmark is added to the same list it is checked against, so
                        // duplicates inside the file are skipped as well; with existing [a] and
                        // imported [a, b, b], only one b is added and addedCount is 1.
                        nextBookmark:
                        while (it.hasNext()) {
                            Bookmark bookmark = (Bookmark) it.next();
                            for (Object existing : bookmarks) {
                                // URLs must match exactly through areEqual, and titles are not
                                // compared.
                                if (Intrinsics.areEqual(((Bookmark) existing).url, bookmark.url)) {
                                    continue nextBookmark;
                                }
                            }
                            bookmarks.add(bookmark);
                            addedCount++;
                        }
                        // The list is saved and refreshed only when addedCount is above zero.
                        if (addedCount > 0) {
                            mainActivity.saveUrlList();
                            mainActivity.refreshBookmarkList();
                            Toast.makeText(mainActivity, "已导入 " + addedCount + " 个书签", 0).show();
                        } else {
                            Toast.makeText(mainActivity, "书签都已存在，无新增", 0).show();
                        }
                        return;
                    } catch (Exception e) {
                        // Any exception, including a rethrown read failure, ends up here, and its
                        // message is shown in the toast.
                        Toast.makeText(mainActivity, "导入失败: " + e.getMessage(), 0).show();
                    }
                }
                break;
            }
        }
    }
}
