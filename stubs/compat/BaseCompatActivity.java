/*
 * Request codes are launcher indices 0, 1, 2 and so on, while the androidx registry chooses its
 * own codes.
 */
package compat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import contracts.RequestContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AppCompat's ComponentActivity on the platform Activity: the saved-state registry,
 * context-available listeners, activity result launchers and the back dispatcher that MainActivity
 * uses. Results and permission answers reach the registered callbacks, and back goes through the
 * dispatcher.
 */
public abstract class BaseCompatActivity extends Activity {
    /**
     * Saved state is only written out; unlike androidx, nothing here restores it or offers
     * consumeRestoredStateForKey.
     */
    public final SavedStateRegistryController savedStateRegistryController = new SavedStateRegistryController();
    private final List<DelegateContextListener> contextListeners = new ArrayList<>();
    private final List<ActivityResultCallback> resultCallbacks = new ArrayList<>();
    private final List<RequestContract> resultContracts = new ArrayList<>();
    private final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> super.onBackPressed());

    /** Stand-in for androidx's SavedStateRegistryController: it holds the registry. */
    public static final class SavedStateRegistryController {
        public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
    }

    /** Stand-in for androidx's SavedStateRegistry: each provider's state is saved under its key. */
    public static final class SavedStateRegistry {
        private final Map<String, DelegateStateProvider> providers = new LinkedHashMap<>();

        public void registerSavedStateProvider(String key, DelegateStateProvider provider) {
            providers.put(key, provider);
        }
    }

    public final void addOnContextAvailableListener(DelegateContextListener listener) {
        contextListeners.add(listener);
    }

    /** The request code of a launcher is its place in the registration order. */
    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, RequestContract contract) {
        resultCallbacks.add(callback);
        resultContracts.add(contract);
        return new ActivityResultLauncher(this, resultCallbacks.size() - 1);
    }

    public final void launchForResult(int requestCode, Object input) {
        RequestContract contract = resultContracts.get(requestCode);
        Intent intent = contract.createIntent(input);
        if (intent == null) {
            // A permission contract calls the platform requestPermissions directly with the
            // launcher's index as the code, so the answer comes back through
            // onRequestPermissionsResult below.
            requestPermissions(new String[]{(String) input}, requestCode);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (DelegateContextListener listener : contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Map.Entry<String, DelegateStateProvider> entry : savedStateRegistryController.savedStateRegistry.providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any code in range is routed to that launcher's callback, including codes started outside
        // the launchers that happen to fall in that range.
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            resultCallbacks.get(requestCode).onActivityResult(resultContracts.get(requestCode).parseResult(resultCode, data));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >= 0 && requestCode < resultCallbacks.size()) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            resultCallbacks.get(requestCode).onActivityResult(granted);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }
}
