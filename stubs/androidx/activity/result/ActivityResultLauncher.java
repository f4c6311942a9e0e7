/*
 * Unlike the androidx launcher, this one has no unregister or options.
 */
package androidx.activity.result;

import compat.BaseCompatActivity;

/** Stand-in for androidx's ActivityResultLauncher: launch(input) starts its registered request. */
public final class ActivityResultLauncher {
    private final BaseCompatActivity activity;
    private final int requestCode;

    public ActivityResultLauncher(BaseCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        activity.launchForResult(requestCode, input);
    }
}
