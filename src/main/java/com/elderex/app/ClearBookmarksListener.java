/*
 * Confirm handler for clearing bookmarks: it empties the activity's shared bookmark list, saves
 * the empty list, redraws the bookmark view and shows a short toast.
 */
package com.elderex.app;

import android.content.DialogInterface;
import android.widget.Toast;

public final class ClearBookmarksListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ClearBookmarksListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        mainActivity.bookmarks.clear();
        mainActivity.saveUrlList();
        mainActivity.refreshBookmarkList();
        Toast.makeText(mainActivity, "已清空所有书签", 0).show();
    }
}
