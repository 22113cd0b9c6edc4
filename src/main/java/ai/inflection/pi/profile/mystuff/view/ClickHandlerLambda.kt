/*
 * Implements a one-string callback that ignores its argument and does nothing.
 */
package ai.inflection.pi.profile.mystuff.view

object ClickHandlerLambda : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
