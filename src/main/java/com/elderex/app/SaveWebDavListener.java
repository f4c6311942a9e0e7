package com.elderex.app;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import util.data.Checks;
import kotlin.text.StringsKt;

public final class SaveWebDavListener implements DialogInterface.OnClickListener {
    public final EditText userInput;
    public final EditText passInput;
    public final EditText urlInput;
    public final MainActivity activity;

    public SaveWebDavListener(MainActivity mainActivity, EditText editText, EditText editText2, EditText editText3) {
        this.activity = mainActivity;
        this.urlInput = editText;
        this.userInput = editText2;
        this.passInput = editText3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        Checks.checkNotNullParameter(mainActivity, "this$0");
        EditText editText = this.urlInput;
        Checks.checkNotNullParameter(editText, "$urlInput");
        EditText editText2 = this.userInput;
        Checks.checkNotNullParameter(editText2, "$userInput");
        EditText editText3 = this.passInput;
        Checks.checkNotNullParameter(editText3, "$passInput");
        mainActivity.getPreferences().edit().putString("webdav_url", StringsKt.trim(editText.getText().toString()).toString()).putString("webdav_user", StringsKt.trim(editText2.getText().toString()).toString()).putString("webdav_pass", StringsKt.trim(editText3.getText().toString()).toString()).apply();
        Toast.makeText(mainActivity, "已保存 WebDAV 配置", 0).show();
    }
}
