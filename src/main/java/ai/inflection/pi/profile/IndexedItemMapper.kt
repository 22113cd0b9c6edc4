/*
 * Returns null for any valid index, since NullMapperFunction always does; invalid indexes throw.
 */
package ai.inflection.pi.profile

class IndexedItemMapper(
    private val contentType: NullMapperFunction,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
