package androidx.fragment.app;

import android.app.AlertDialog;
import android.content.Context;

import dialog.DialogParams;

/** Stand-in for AppCompat's AlertDialog.Builder: b holds the params, a() makes the dialog. */
public final class k_2 {
    private final Context context;
    public final DialogParams b = new DialogParams();

    public k_2(Context context) {
        this.context = context;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(context)
                .setTitle(b.title)
                .setMessage(b.message)
                .setView(b.view)
                .setPositiveButton(b.positiveButtonText, b.positiveButtonListener)
                .setNegativeButton(b.negativeButtonText, b.negativeButtonListener)
                .create();
    }
}
