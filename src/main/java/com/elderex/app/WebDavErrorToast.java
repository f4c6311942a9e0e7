/*
 * Runnable that shows a toast for a WebDAV failure with the exception's message: kind 0 for
 * export, any other kind for import.
 */
package com.elderex.app;

import android.widget.Toast;

public final class WebDavErrorToast implements Runnable {
    public final int kind;

    public final MainActivity activity;
    public final Exception error;

    public WebDavErrorToast(MainActivity activity, Exception error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        Exception error = this.error;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // A null message is shown as the text "null" by string concatenation.
                Toast.makeText(activity, "WebDAV 导出失败: " + error.getMessage(), 0).show();
                break;
            }
            default: {
                Toast.makeText(activity, "WebDAV 导入失败: " + error.getMessage(), 0).show();
                break;
            }
        }
    }
}
