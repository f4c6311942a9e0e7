/*
 * Builds a platform AlertDialog, not AppCompat's, using only these parameter fields.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for AppCompat's AlertDialog.Builder: params holds what to show, create() makes the dialog. */
public final class DialogBuilder {
    private final Context context;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(params.view)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}
