package androidx.activity.result;

/** Stand-in for androidx's ActivityResultCallback: gets the parsed result of a request. */
public interface ActivityResultCallback {
    void onActivityResult(Object result);
}
