package androidx.activity.result;

import compat.BaseCompatActivity;

/** Stand-in for androidx's ActivityResultLauncher: launch(input) starts its registered request. */
public final class d_2 {
    private final BaseCompatActivity activity;
    private final int requestCode;

    public d_2(BaseCompatActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(Object input) {
        activity.launchForResult(requestCode, input);
    }
}
