package content;

import android.content.Context;
import android.os.Process;

/** Stand-in for ContextCompat.checkSelfPermission: whether this process holds the permission. */
public final class ContextPermissions {
    private ContextPermissions() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
