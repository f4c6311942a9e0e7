/*
 * Forwards a back press to the dispatcher's back-press handling.
 */
package androidx.activity

class BackPressedAction(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        dispatcher.onBackPressed()
    }
}
