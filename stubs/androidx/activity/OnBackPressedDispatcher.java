package androidx.activity;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Stand-in for androidx's OnBackPressedDispatcher with the members the app and the first commit's
 * androidx/activity files use: back goes to the most recently added enabled callback, or to the
 * fallback when none is enabled.
 */
public final class OnBackPressedDispatcher {
    private final Runnable fallbackOnBackPressed;
    public final ArrayDeque<OnBackPressedCallback> onBackPressedCallbacks = new ArrayDeque<>();
    public OnBackPressedCallback inProgressCallback;

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        this.fallbackOnBackPressed = fallbackOnBackPressed;
    }

    /** The owner is the activity that holds this dispatcher, so its callbacks end with it. */
    public void addCallback(Object owner, OnBackPressedCallback callback) {
        onBackPressedCallbacks.add(callback);
    }

    /**
     * Androidx switches the platform's back callback on and off here
     * (androidx.activity.UpdateEnabledCallbacksAction asks for it). Back reaches this dispatcher
     * through Activity.onBackPressed, so nothing to switch.
     */
    public void updateEnabledCallbacks() {
    }

    public void onBackPressed() {
        OnBackPressedCallback callback = null;
        Iterator<OnBackPressedCallback> iterator = onBackPressedCallbacks.descendingIterator();
        while (callback == null && iterator.hasNext()) {
            OnBackPressedCallback candidate = iterator.next();
            if (candidate.isEnabled()) {
                callback = candidate;
            }
        }
        inProgressCallback = null;
        if (callback != null) {
            callback.handleOnBackPressed();
        } else if (fallbackOnBackPressed != null) {
            fallbackOnBackPressed.run();
        }
    }
}
