package compat;

import android.os.Handler;
import android.os.Looper;

/** Plain declaration of a library helper that DispatchRunnable kind 2 names; no job of this app starts it. */
public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
