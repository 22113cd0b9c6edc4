/*
 * Function that ignores its argument and always returns null, with one shared instance.
 */
package ai.inflection.pi.profile

class NullListMapperFunction : (Any?) -> Any? {

    companion object {
        val NULL_LIST_MAPPER = NullListMapperFunction()
    }

    override fun invoke(item: Any?): Any? = null

}
