/*
 * Maps every item to a null content type, so all rows share one type.
 */
package ai.inflection.pi.profile

internal object ContentTypeNull: (Any?) -> Any? {
  override fun invoke(item: Any?): Any? = null
}
