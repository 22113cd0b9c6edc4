/*
 * Stateless (Boolean) -> Unit callback that discards its value and does nothing.
 */
package ai.inflection.pi.profile.mystuff.view

object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(p: Boolean) {
    }

}
