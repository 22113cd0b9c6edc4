/*
 * Converts NotFoundItem to and from JSON with Moshi, treating it as a type with no fields: reading
 * consumes and discards every key of the object, and writing emits an empty object.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotFoundItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotFoundItem>() {
  /**
   * No names are registered, so selectName returns -1 for every key and each key and its value is
   * skipped, whatever the value's shape.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun fromJson(reader: JsonReader): NotFoundItem {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotFoundItem()
  }

  public override fun toJson(writer: JsonWriter, value_: NotFoundItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(NotFoundItem)")
    }
}
