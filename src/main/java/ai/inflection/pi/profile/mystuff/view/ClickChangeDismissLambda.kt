/*
 * Invoking it passes false to the stored onClickChange callback; it takes no arguments and returns
 * nothing.
 */
package ai.inflection.pi.profile.mystuff.view

class ClickChangeDismissLambda(
    private val onClickChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickChange(false)
    }
}
