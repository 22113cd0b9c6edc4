/*
 * Maps UpdateConversationRequest to and from a JSON object holding only a title string. Reading
 * skips any other key and throws if title is null or absent. Writing throws on a null request and
 * emits only the title.
 */
package ai.inflection.pi.sidemenu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [UpdateConversationRequest].
 */
@Suppress("DEPRECATION")
internal class UpdateConversationRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateConversationRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  public override fun fromJson(reader: JsonReader): UpdateConversationRequest {
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // "title": null fails here, before the missing-key check below; an empty string passes
        // both checks.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If title appears twice, the last value read is kept.
    return UpdateConversationRequest(
      title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateConversationRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * A capacity of 47 is 21 for "GeneratedJsonAdapter(", plus 25 for the class name, plus 1 for
   * ")".
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("UpdateConversationRequest").append(')') }
}
