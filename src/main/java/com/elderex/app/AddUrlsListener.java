package com.elderex.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AddUrlsListener implements DialogInterface.OnClickListener {
    public final EditText input;
    public final MainActivity activity;

    public AddUrlsListener(EditText editText, MainActivity mainActivity) {
        this.input = editText;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditText editText = this.input;
        MainActivity mainActivity = this.activity;
        String text = StringsKt.trim(editText.getText().toString()).toString();
        // Input that is empty or only whitespace does nothing, not even a toast.
        if (text.length() > 0) {
            List lines = StringsKt.lines(text);
            ArrayList trimmedLines = new ArrayList();
            Iterator lineIterator = lines.iterator();
            while (true) {
                boolean nonEmpty = false;
                if (!lineIterator.hasNext()) {
                    break;
                } else {
                    String line = StringsKt.trim((String) lineIterator.next()).toString();
                    if (line.length() > 0) {
                        nonEmpty = true;
                    }
                    if (nonEmpty) {
                        trimmedLines.add(line);
                    }
                }
            }
            ArrayList added = new ArrayList();
            Iterator urlIterator = trimmedLines.iterator();
            while (urlIterator.hasNext()) {
                String url = (String) urlIterator.next();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://".concat(url);
                }
                ArrayList bookmarks = mainActivity.bookmarks;
                Iterator bookmarkIterator = bookmarks.iterator();
                while (true) {
                    if (!bookmarkIterator.hasNext()) {
                        added.add(url);
                        bookmarks.add(new Bookmark(url, ""));
                        break;
                    } else if (Intrinsics.areEqual(((Bookmark) bookmarkIterator.next()).url, url)) {
                        break;
                    }
                }
            }
            int size = added.size();
            // The toast reports how many addresses were added, or says that nothing new needed
            // adding.
            String message = size > 0 ? "已添加 " + size + " 个地址" : "没有新地址需要添加";
            if (size > 0) {
                mainActivity.saveUrlList();
                mainActivity.refreshBookmarkList();
            }
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity, message, 0).show();
        }
    }
}
