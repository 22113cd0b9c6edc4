package ai.inflection.pi.messaging.views

// Content type lookup: reads the item but every row shares the same (null) type.
internal class LazyItemLookupLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The read still throws for an out-of-range index; its result is discarded.
        items[index]
        return null
    }
}
