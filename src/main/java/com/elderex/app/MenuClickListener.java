/*
 * Handles the popup menu's item IDs 1 to 6: a bulk URL import dialog, a document picker for
 * text/html, WebDAV export and import on background threads, a WebDAV settings dialog, and a
 * confirmed clearing of all bookmarks. Each dialog is built by filling DialogBuilder.params and
 * then calling create().show(). The real work runs in AddUrlsListener, SaveWebDavListener or
 * ClearBookmarksListener only when the positive button is pressed. The method returns true for
 * every item, including unknown IDs.
 */
package com.elderex.app;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import dialog.DialogBuilder;

import dialog.DialogParams;

import util.data.Triple;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity mainActivity = this.activity;
        switch (menuItem.getItemId()) {
            case 1:
                EditText editText = new EditText(mainActivity);
                editText.setHint("每行一个地址：\nhttps://portal2.example\nhttps://portal.example");
                // 131073 is TYPE_CLASS_TEXT combined with TYPE_TEXT_FLAG_MULTI_LINE, which lets
                // the user paste one URL per line.
                editText.setInputType(131073);
                editText.setMinLines(6);
                editText.setVerticalScrollBarEnabled(true);
                editText.setPadding(24, 16, 24, 16);
                FrameLayout frameLayout = new FrameLayout(mainActivity);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                frameLayout.setPadding(40, 16, 40, 8);
                frameLayout.addView(editText);
                DialogBuilder builder = new DialogBuilder(mainActivity);
                DialogParams dialogParams = builder.params;
                dialogParams.title = "批量导入地址";
                dialogParams.view = frameLayout;
                AddUrlsListener addUrlsListener = new AddUrlsListener(editText, mainActivity);
                dialogParams.positiveButtonText = "添加";
                dialogParams.positiveButtonListener = addUrlsListener;
                dialogParams.negativeButtonText = "取消";
                // With no negative listener, Cancel only dismisses the dialog.
                dialogParams.negativeButtonListener = null;
                builder.create().show();
                break;
            case 2:
                mainActivity.documentLauncher.launch("text/html");
                break;
            case 3:
                // The config holds the URL, user and password in that order. An empty URL stops
                // the export with a toast and starts no thread.
                Triple webDavConfig = mainActivity.getWebDavConfig();
                String url = (String) webDavConfig.component1();
                String user = (String) webDavConfig.component2();
                String pass = (String) webDavConfig.component3();
                if (url.length() == 0) {
                    Toast.makeText(mainActivity, "请先配置 WebDAV", 0).show();
                    break;
                } else {
                    Toast.makeText(mainActivity, "正在导出到 WebDAV...", 0).show();
                    // The network work runs on a new thread to keep it off the UI thread. Argument
                    // order picks the direction: (activity, url, user, pass) here for export, and
                    // (url, user, pass, activity) in the import case.
                    new Thread(new BookmarkSyncTask(mainActivity, url, user, pass)).start();
                    break;
                }
            case 4:
                Triple webDavConfig2 = mainActivity.getWebDavConfig();
                String url2 = (String) webDavConfig2.component1();
                String user2 = (String) webDavConfig2.component2();
                String pass2 = (String) webDavConfig2.component3();
                if (url2.length() == 0) {
                    Toast.makeText(mainActivity, "请先配置 WebDAV", 0).show();
                    break;
                } else {
                    Toast.makeText(mainActivity, "正在从 WebDAV 导入...", 0).show();
                    new Thread(new BookmarkSyncTask(url2, user2, pass2, mainActivity)).start();
                    break;
                }
            case 5:
                // The dialog fields are pre-filled from the stored config, so saving without edits
                // writes the same values back.
                final Triple webDavConfig3 = mainActivity.getWebDavConfig();
                EditText editText2 = new EditText(mainActivity);
                editText2.setHint("WebDAV 服务器地址");
                editText2.setText((String) webDavConfig3.component1());
                // 17 is text with the URI variation, 1 is plain text, and 129 is text with the
                // password variation, which masks the input.
                editText2.setInputType(17);
                editText2.setPadding(24, 16, 24, 16);
                EditText editText3 = new EditText(mainActivity);
                editText3.setHint("用户名");
                editText3.setText((String) webDavConfig3.component2());
                editText3.setInputType(1);
                editText3.setPadding(24, 16, 24, 16);
                final EditText editText4 = new EditText(mainActivity);
                editText4.setHint("密码");
                editText4.setText((String) webDavConfig3.component3());
                editText4.setInputType(129);
                editText4.setPadding(24, 16, 24, 16);
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                // 1 is LinearLayout.VERTICAL, so the three fields stack.
                linearLayout.setOrientation(1);
                linearLayout.setPadding(40, 16, 40, 8);
                linearLayout.addView(editText2);
                linearLayout.addView(editText3);
                linearLayout.addView(editText4);
                DialogBuilder builder2 = new DialogBuilder(mainActivity);
                DialogParams dialogParams2 = builder2.params;
                dialogParams2.title = "WebDAV 配置";
                dialogParams2.view = linearLayout;
                // The listener takes the fields in the order URL, user, password, matching the
                // order of the EditTexts built above.
                SaveWebDavListener saveWebDavListener = new SaveWebDavListener(mainActivity, editText2, editText3, editText4);
                dialogParams2.positiveButtonText = "保存";
                dialogParams2.positiveButtonListener = saveWebDavListener;
                dialogParams2.negativeButtonText = "取消";
                dialogParams2.negativeButtonListener = null;
                builder2.create().show();
                break;
            case 6:
                // An empty list shows a toast instead of the dialog. Otherwise the confirmation
                // message includes the current count.
                int size = mainActivity.bookmarks.size();
                if (size == 0) {
                    Toast.makeText(mainActivity, "没有书签需要清空", 0).show();
                    break;
                } else {
                    DialogBuilder builder3 = new DialogBuilder(mainActivity);
                    DialogParams dialogParams3 = builder3.params;
                    dialogParams3.title = "清空所有书签";
                    dialogParams3.message = "确定要删除全部 " + size + " 个书签吗？此操作不可撤销。";
                    ClearBookmarksListener clearBookmarksListener = new ClearBookmarksListener(mainActivity);
                    dialogParams3.positiveButtonText = "确定清空";
                    dialogParams3.positiveButtonListener = clearBookmarksListener;
                    dialogParams3.negativeButtonText = "取消";
                    dialogParams3.negativeButtonListener = null;
                    builder3.create().show();
                    break;
                }
        }
        return true;
    }
}
