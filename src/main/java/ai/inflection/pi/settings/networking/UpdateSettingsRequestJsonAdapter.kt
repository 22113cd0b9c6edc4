/*
 * Converts UpdateSettingsRequest to and from a JSON object with the single key preferredVoice, and
 * hands the value to a String adapter taken from the Moshi instance given at construction.
 * fromJson and toJson share only the fixed options table and that adapter, so one instance can
 * serve repeated calls.
 */
package ai.inflection.pi.settings.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UpdateSettingsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateSettingsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preferredVoice")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "preferredVoice")

  public override fun fromJson(reader: JsonReader): UpdateSettingsRequest {
    var preferredVoice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for preferredVoice and -1 for any other key; a repeated
      // preferredVoice key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> preferredVoice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "preferredVoice", "preferredVoice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null fails while reading, but an absent key is caught only here and raises
    // missingProperty.
    return UpdateSettingsRequest(
        preferredVoice = preferredVoice ?: throw Util.missingProperty("preferredVoice",
            "preferredVoice", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateSettingsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preferredVoice")
    stringAdapter.toJson(writer, value_.preferredVoice)
    writer.endObject()
  }

  /**
   * The capacity of 43 is 21 characters of prefix, 21 of class name and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UpdateSettingsRequest").append(')')
  }
}
