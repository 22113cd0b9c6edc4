/*
 * Stateless, shared (String) -> Unit callback that discards its argument and does nothing.
 */
package ai.inflection.pi.profile.mystuff.view

object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(p:String) {
    }

}
