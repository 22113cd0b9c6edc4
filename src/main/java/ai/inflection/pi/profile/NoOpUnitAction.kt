/*
 * Shared do-nothing callback that ProfileView uses to ignore dismiss requests.
 */
package ai.inflection.pi.profile

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
