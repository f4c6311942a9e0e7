/*
 * Holds only these fields; AppCompat's params hold many more.
 */
package dialog;

import android.content.DialogInterface;
import android.view.View;

/** Stand-in for AppCompat's AlertController.AlertParams: what the dialog builder shows. */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}
