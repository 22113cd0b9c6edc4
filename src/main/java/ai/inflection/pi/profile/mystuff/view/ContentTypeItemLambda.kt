/*
 * Maps a list index to the value contentType returns for items[index]; an index outside items
 * throws IndexOutOfBoundsException.
 */
package ai.inflection.pi.profile.mystuff.view

private class ContentTypeItemLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }


}
