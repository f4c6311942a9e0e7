/*
 * On each back-progress event, looks up the last enabled callback in the dispatcher's list.
 */
package androidx.activity

class BackProgressedAction(
    private val dispatcher: OnBackPressedDispatcher
) : (BackEventCompat) -> Unit {

    override fun invoke(backEvent: BackEventCompat) {
        dispatcher.onBackPressedCallbacks.lastOrNull(OnBackPressedCallback::isEnabled)
    }
}
