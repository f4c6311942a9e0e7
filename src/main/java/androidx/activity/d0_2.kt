package androidx.activity

/**
 * Invoking this only asks the dispatcher to recompute which callbacks are enabled.
 */
class d0_2(
    val b: Int,
    private val receiver: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        receiver.updateEnabledCallbacks()
    }
}
