/*
 * Like NullListMapperFunction, every call returns null; NULL_MAPPER is a reusable instance.
 */
package ai.inflection.pi.profile

class NullMapperFunction : (Any?) -> Any? {

    companion object {
        val NULL_MAPPER = NullMapperFunction()
    }

    override fun invoke(item: Any?): Any? = null

}
