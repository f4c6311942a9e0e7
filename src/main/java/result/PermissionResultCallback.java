package result;

import androidx.activity.result.ActivityResultCallback;

/**
 * The answer to the microphone request at launch. Nothing waits on it: without the permission the
 * recognizer reports its error to the page when voice input starts.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object granted) {
    }
}
