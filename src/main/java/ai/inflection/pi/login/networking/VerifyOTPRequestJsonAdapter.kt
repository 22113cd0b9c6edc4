/*
 * Converts VerifyOTPRequest to and from a JSON object holding one required string, code. Because
 * the class has no defaulted properties, fromJson needs no mask or reflective constructor and
 * calls the primary constructor directly.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifyOTPRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyOTPRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun fromJson(reader: JsonReader): VerifyOTPRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = this.codeAdapter.fromJson(reader)
          // A JSON null for code fails here, while a missing key fails after the loop through
          // missingProperty.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
      }
    }
    reader.endObject()
    return VerifyOTPRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader))
  }

  public override fun toJson(writer: JsonWriter, value: VerifyOTPRequest?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("code")
    this.codeAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * 38 is the length of GeneratedJsonAdapter(VerifyOTPRequest): 21 + 16 + 1 characters.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("VerifyOTPRequest").append(')') }
}
