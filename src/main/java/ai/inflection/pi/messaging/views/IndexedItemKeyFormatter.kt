/*
 * Joins item name and index with an underscore, e.g. name Tea, index 3 gives Tea_3.
 */
package ai.inflection.pi.messaging.views

object IndexedItemKeyFormatter : (Int, ProductItem) -> String {
    override fun invoke(index: Int, item: ProductItem) = "${item.name}_$index"
}
