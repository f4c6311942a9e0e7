/*
 * Starts a back gesture by marking the last enabled callback in the dispatcher's list as in
 * progress, or null if none is enabled.
 */
package androidx.activity

class BackStartedAction(
    private val dispatcher: OnBackPressedDispatcher
) : (BackEventCompat) -> Unit {

    override fun invoke(backEvent: BackEventCompat) {
        val callback = dispatcher.onBackPressedCallbacks.lastOrNull(OnBackPressedCallback::isEnabled)
        dispatcher.inProgressCallback = callback
    }
}
