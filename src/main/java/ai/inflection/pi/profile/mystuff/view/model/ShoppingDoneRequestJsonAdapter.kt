/*
 * Maps ShoppingDoneRequest to and from a JSON object whose only recognized key is updates. The
 * list elements are handled by an UpdateItem list adapter from Moshi.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShoppingDoneRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingDoneRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updates")

  private val updatesAdapter: JsonAdapter<List<UpdateItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UpdateItem::class.java),
      emptySet(), "updates")

  override fun fromJson(reader: JsonReader): ShoppingDoneRequest? {
    var updates: List<UpdateItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any other key is skipped, and if updates is missing the request is built with a null
        // list.
        0 -> updates = updatesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShoppingDoneRequest(
        updates = updates
    )
  }

  /**
   * Writing a null request throws, while a non-null one always produces an object holding the
   * single updates key.
   */
  override fun toJson(writer: JsonWriter, value: ShoppingDoneRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updates")
    updatesAdapter.toJson(writer, value.updates)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShoppingDoneRequest)"
}
