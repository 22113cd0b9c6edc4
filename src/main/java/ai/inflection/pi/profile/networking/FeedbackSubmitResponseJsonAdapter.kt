/*
 * Reads and writes FeedbackSubmitResponse as a JSON object with the keys "success", "message" and
 * "responses", each value handled by an adapter taken from the given Moshi. All three fields are
 * required. fromJson fails on a null value as soon as it is read, and on an absent key only after
 * the whole object has been consumed; unknown keys are skipped. toJson emits the keys in
 * declaration order.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** [JsonAdapter] for [FeedbackSubmitResponse]. */
class FeedbackSubmitResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackSubmitResponse>() {
  /**
   * selectName returns the position in this list, so the branches in fromJson must keep the same
   * index order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "message", "responses")

  private val successAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val messageAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Built from a parameterized List type, so Moshi supplies the element handling for
   * FeedbackResponseItem.
   */
  private val responsesAdapter: JsonAdapter<List<FeedbackResponseItem>> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java,
          FeedbackResponseItem::class.java),
      emptySet(),
      "responses")

  override fun fromJson(reader: JsonReader): FeedbackSubmitResponse {
    var success: Boolean? = null
    var message: String? = null
    var responses: List<FeedbackResponseItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success =
              successAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "success", "success", reader)
        }

        1 -> {
          message =
              messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "message", "message", reader)
        }

        2 -> {
          responses =
              responsesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "responses", "responses", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are checked in argument order, so when several are missing only the first of
    // success, message and responses is reported.
    return FeedbackSubmitResponse(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        responses = responses ?: throw Util.missingProperty("responses", "responses", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackSubmitResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("responses")
    responsesAdapter.toJson(writer, value_.responses)
    writer.endObject()
  }

  /**
   * 44 = 21 prefix characters + 22 for the type name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FeedbackSubmitResponse").append(')') }
}
