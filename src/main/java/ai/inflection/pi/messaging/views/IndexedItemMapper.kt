/*
 * Returns the given function's result for the list item at an index; an out-of-range index throws.
 */
package ai.inflection.pi.messaging.views

class IndexedItemMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
