/*
 * Runs one of four deferred actions, chosen by kind. Kind 0 hands a Typeface to the FontCallback
 * stored in a Holder. Kind 1 passes the payload to a callback. Kind 2 calls a Callable, then posts
 * a new kind 1 runner carrying the result to the Handler in target, so the two kinds chain
 * together. The fields are set once in the constructor and are only read in run.
 */
package async;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import app.task.Holder;

import callback.Result;

import compat.FontCallback;

import java.util.concurrent.Callable;

import layout.Container;

/**
 * Runs one of several deferred tasks, selected by {@code kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * What target holds depends on kind: a Handler for kind 2 and a Container for the default
     * branch.
     */
    public final Object target;
    public final Object source;

    public final Object payload;
    public final int kind;

    public TaskRunner(
            Object target,
            Object source,
            Object payload,
            int kind
    ) {
        super();
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                Holder holder = (Holder) this.source;
                Typeface typeface = (Typeface) this.payload;
                // When the Holder's value is null, the Typeface is dropped and nothing is called.
                FontCallback receiver = (FontCallback) holder.value;
                if (receiver != null) {
                    receiver.onFontRetrieved(typeface);
                }
            }
            case 1 -> {
                Result callback = (Result) this.source;

                ((Consumer) callback).accept(this.payload);
            }

            case 2 -> {
                Object result = null;

                try {
                    // The call runs on whatever thread runs this runner, and only the result
                    // delivery moves to the Handler.
                    result = ((Callable) this.source).call();
                } catch (Exception e) {
                    // a failed call delivers null to the callback
                }

                // The new runner uses source = callback and payload = result, which is the field
                // layout the kind 1 branch reads.
                Result callback = (Result) this.payload;
                ((Handler) this.target).post(new TaskRunner(
                        this,
                        callback,
                        result,
                        1
                ));
            }

            default -> {
                if ((View) this.payload != null) {
                    ((Container) this.target).getClass();
                }
            }
        }
    }
}
