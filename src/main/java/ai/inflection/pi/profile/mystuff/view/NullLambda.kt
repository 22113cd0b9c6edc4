/*
 * Singleton function that ignores its argument and returns null for every input.
 */
package ai.inflection.pi.profile.mystuff.view

object NullLambda : Function1<Any?, Void?> {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
