/*
 * Shared no-argument callback that does nothing when invoked.
 */
package ai.inflection.pi.profile.mystuff.view

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
