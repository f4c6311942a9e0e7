package compat;

import android.os.Bundle;

/**
 * Stand-in for AppCompat's saved-state provider of its delegate. With no AppCompat delegate on the
 * platform Activity there is no delegate state, so the saved bundle is empty.
 */
public final class DelegateStateProvider {
    public DelegateStateProvider(BaseCompatActivity activity) {
    }

    public Bundle saveState() {
        return new Bundle();
    }
}
