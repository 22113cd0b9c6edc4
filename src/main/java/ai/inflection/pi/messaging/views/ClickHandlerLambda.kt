/*
 * Function object whose every invocation forwards directly to the wrapped callback.
 */
package ai.inflection.pi.messaging.views

private class ClickHandlerLambda(
    private val onClickOnCard: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClickOnCard()
    }
}
