/*
 * Writes the trimmed WebDAV URL, user name and password from the settings dialog into the
 * activity's preferences under the keys webdav_url, webdav_user and webdav_pass, then shows a
 * short toast.
 */
package com.elderex.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import kotlin.text.StringsKt;

public final class SaveWebDavListener implements DialogInterface.OnClickListener {
    public final EditText userInput;
    public final EditText passInput;
    public final EditText urlInput;
    public final MainActivity activity;

    /**
     * The parameters after the activity are the URL, user and password fields, in the order
     * MenuClickListener passes them.
     */
    public SaveWebDavListener(MainActivity mainActivity, EditText editText, EditText editText2, EditText editText3) {
        this.activity = mainActivity;
        this.urlInput = editText;
        this.userInput = editText2;
        this.passInput = editText3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        EditText editText = this.urlInput;
        EditText editText2 = this.userInput;
        EditText editText3 = this.passInput;
        // All three values go into one editor and are written together by apply(), which does not
        // block the UI thread. The password is trimmed too, so leading or trailing spaces are
        // dropped.
        mainActivity.getPreferences().edit().putString("webdav_url", StringsKt.trim(editText.getText().toString()).toString()).putString("webdav_user", StringsKt.trim(editText2.getText().toString()).toString()).putString("webdav_pass", StringsKt.trim(editText3.getText().toString()).toString()).apply();
        Toast.makeText(mainActivity, "已保存 WebDAV 配置", 0).show();
    }
}
