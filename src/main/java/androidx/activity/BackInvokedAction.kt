/*
 * Forwards an invoked back event to the dispatcher's back-press handling.
 */
package androidx.activity

class BackInvokedAction(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
