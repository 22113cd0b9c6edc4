/*
 * Content-type function that returns null for every item, whatever it is given.
 */
package ai.inflection.pi.profile.mystuff.view

object NullContentType : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return null
    }
}
