/*
 * Converts the JSON object for a voice to and from a Voice with Moshi, reading and writing the
 * four string fields tag, displayName, color and previewUrl. fromJson walks the object's names
 * against a fixed options table, and toJson writes the same names in the same order. Both go
 * through one shared String adapter.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class VoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Voice>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the 0 to 3
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "displayName", "color", "previewUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  public override fun fromJson(reader: JsonReader): Voice {
    var tag: String? = null
    var displayName: String? = null
    var color: String? = null
    var previewUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null for any of the four fields throws at once, while a field that is absent is
        // caught only after the object ends.
        0 -> tag = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("tag", "tag",
            reader)
        1 -> displayName = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("displayName",
            "displayName", reader)
        2 -> color = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color",
            reader)
        3 -> previewUrl = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("previewUrl",
            "previewUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the four are dropped instead of failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Voice(
        tag = tag ?: throw missingProperty("tag", "tag", reader),
        displayName = displayName ?: throw missingProperty("displayName", "displayName", reader),
        color = color ?: throw missingProperty("color", "color", reader),
        previewUrl = previewUrl ?: throw missingProperty("previewUrl", "previewUrl", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Voice?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    this.stringAdapter.toJson(writer, value_.tag)
    writer.name("displayName")
    this.stringAdapter.toJson(writer, value_.displayName)
    writer.name("color")
    this.stringAdapter.toJson(writer, value_.color)
    writer.name("previewUrl")
    this.stringAdapter.toJson(writer, value_.previewUrl)
    writer.endObject()
  }

  /**
   * The capacity 27 is the exact length of the text built here, GeneratedJsonAdapter(Voice).
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Voice").append(')')
  }
}
