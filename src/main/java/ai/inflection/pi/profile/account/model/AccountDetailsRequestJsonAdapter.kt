/*
 * Converts AccountDetailsRequest to and from a JSON object whose keys fullName and firstName are
 * both required non-null strings. Reading matches each key by its index in a prebuilt options
 * table and skips unknown keys. Writing emits both fields in fixed order.
 */
package ai.inflection.pi.profile.account.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountDetailsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AccountDetailsRequest>() {
  /**
   * The index order here must match the branches in fromJson: 0 is fullName and 1 is firstName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fullName", "firstName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fullName")

  override fun fromJson(reader: JsonReader): AccountDetailsRequest {
    var fullName: String? = null
    var firstName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, and a repeated key overwrites the earlier value.
        0 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "fullName", reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys leave the locals null, so {"fullName":"A"} fails here on firstName.
    return AccountDetailsRequest(
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AccountDetailsRequest?) {
    // Null is rejected rather than written as JSON null, and nullSafe() handles that case.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.endObject()
  }

  override fun toString(): String = StringBuilderUtil.concatString(43,"GeneratedJsonAdapter(AccountDetailsRequest)","toString(...)")
}
