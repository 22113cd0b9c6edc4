package ai.inflection.pi.messaging.views

/** Adapts an item-based content type to an index-based one.
 *
 * @param contentType maps an item to its content type. We re-wrap it here to change
 *    the functional signature from `(T) -> R` to `(Int) -> R`.
 * @param items the items the index refers to.
 * */
class IndexedContentLambda(private val contentType: (Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any?{

    /**
     * An index outside items throws, so items must be the same list the index came from.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
