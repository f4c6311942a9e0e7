/*
 * Runnable that shows a toast for a WebDAV HTTP status. Kind 0 reports an export: a message with
 * the bookmark count for 2xx codes, otherwise a message with the code. Kind 1 always reports an
 * import failure with the code.
 */
package com.elderex.app;

import android.widget.Toast;

/**
 * Shows the HTTP result of a WebDAV export (kind 0) or an import failure (kind 1).
 */
public final class WebDavStatusToast implements Runnable {
    public final int kind;
    public final int statusCode;
    public final MainActivity activity;

    /**
     * The argument order picks the kind: (code, activity) gives kind 0 and (activity, code) gives
     * kind 1.
     */
    public WebDavStatusToast(int statusCode, MainActivity activity) {
        this.kind = 0;
        this.statusCode = statusCode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int code = this.statusCode;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Only 200 through 299 count as success; 204 succeeds, while 199 and 304 show the
                // failure text with the code.
                Toast.makeText(activity,
                        200 <= code && code < 300
                                ? "\u5df2\u5bfc\u51fa " + activity.bookmarks.size() + " \u4e2a\u4e66\u7b7e\u5230 WebDAV"
                                : "WebDAV \u5bfc\u51fa\u5931\u8d25: HTTP " + code, 0).show();
                return;
            }
            default: {
                Toast.makeText(activity, "WebDAV \u5bfc\u5165\u5931\u8d25: HTTP " + code, 0).show();
                return;
            }
        }
    }

    /**
     * This is the kind 1 constructor, which is told apart from the kind 0 one only by its
     * parameter order.
     */
    public WebDavStatusToast(MainActivity activity, int statusCode) {
        this.kind = 1;
        this.activity = activity;
        this.statusCode = statusCode;
    }
}
