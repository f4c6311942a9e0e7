package compat;

import android.content.Context;

/**
 * Stand-in for AppCompat's context-available listener, which sets up its delegate before onCreate.
 * The platform Activity has no AppCompat delegate to set up, so there is nothing to do.
 */
public final class DelegateContextListener {
    public DelegateContextListener(BaseCompatActivity activity) {
    }

    public void onContextAvailable(Context context) {
    }
}
