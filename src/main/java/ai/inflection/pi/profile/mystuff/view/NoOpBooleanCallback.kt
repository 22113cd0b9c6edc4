/*
 * Shared Boolean callback that ignores its argument and does nothing.
 */
package ai.inflection.pi.profile.mystuff.view

object NoOpBooleanCallback : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
