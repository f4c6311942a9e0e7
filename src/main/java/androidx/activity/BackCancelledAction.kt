/*
 * Clears the dispatcher's in-progress callback when a back gesture is cancelled.
 */
package androidx.activity

class BackCancelledAction(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        dispatcher.onBackPressedCallbacks.lastOrNull(OnBackPressedCallback::isEnabled)
        dispatcher.inProgressCallback = null
    }
}
