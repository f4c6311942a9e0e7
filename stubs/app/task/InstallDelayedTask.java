package app.task;

import android.content.Context;

/** Plain declaration of a library type that DispatchRunnable kind 2 names; no job of this app starts it. */
public final class InstallDelayedTask implements Runnable {
    public InstallDelayedTask(Context context, int kind) {
    }

    @Override
    public void run() {
    }
}
