/*
 * Always yields null for valid indexes, since its mapper type returns null; others throw.
 */
package ai.inflection.pi.profile

class IndexedListMapper(
    private val contentType: NullListMapperFunction,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
