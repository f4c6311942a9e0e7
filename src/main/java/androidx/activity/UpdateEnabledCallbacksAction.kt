/*
 * Asks the dispatcher to recompute its enabled-callback state when invoked.
 */
package androidx.activity

class UpdateEnabledCallbacksAction(
    val b: Int,
    private val receiver: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        receiver.updateEnabledCallbacks()
    }
}
