/*
 * Do-nothing callback that ignores dismiss requests of ProfileView's support/feedback sheet.
 */
package ai.inflection.pi.profile

object SecondNoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
