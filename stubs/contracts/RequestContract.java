package contracts;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * Stand-in for androidx's activity result contracts. Kind 0 picks content of a MIME type (a Uri
 * out, null when cancelled); kind 1 asks one runtime permission, through requestPermissions and
 * not an intent (a Boolean out); other kinds start the given intent (an ActivityResult out).
 */
public class RequestContract {
    public final int kind;

    public RequestContract(int kind) {
        this.kind = kind;
    }

    public Intent createIntent(Object input) {
        switch (kind) {
            case 0:
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
            case 1:
                return null;
            default:
                return (Intent) input;
        }
    }

    public Object parseResult(int resultCode, Intent data) {
        if (kind == 0) {
            return resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
        return new ActivityResult(resultCode, data);
    }
}
