/*
 * Maps a list index to a content type by applying contentType to items[index], so an index outside
 * items throws.
 */
package ai.inflection.pi.profile.mystuff.view

class ContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
