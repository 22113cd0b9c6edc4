/*
 * Converts the verify-phone-number response between JSON and VerifyPhoneNumberResponse with Moshi,
 * handing the single boolean field to a Boolean adapter taken from the Moshi instance. Reading
 * matches keys against a precomputed options table, skips unknown keys, and rejects an
 * isRegistered that is null or absent. Writing emits that one field and refuses a null value.
 */
package ai.inflection.pi.login.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class VerifyPhoneNumberResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyPhoneNumberResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isRegistered")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "isRegistered")

  public override fun fromJson(reader: JsonReader): VerifyPhoneNumberResponse {
    var isRegistered: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, which is 0 for isRegistered, or -1 for any
      // other key. For -1 both the name and the value are skipped, so extra fields in the response
      // are tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> isRegistered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRegistered",
            "isRegistered", reader)
      }
    }
    reader.endObject()
    return VerifyPhoneNumberResponse(
        isRegistered = isRegistered ?: throw Util.missingProperty("isRegistered", "isRegistered", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: VerifyPhoneNumberResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isRegistered")
    booleanAdapter.toJson(writer, value_.isRegistered)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("VerifyPhoneNumberResponse").append(')') }
}
