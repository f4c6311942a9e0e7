package androidx.activity

class x_2(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {

    override fun invoke() {
        // Runs the dispatcher's normal back handling, same as the other completion action.
        dispatcher.onBackPressed()
    }
}
