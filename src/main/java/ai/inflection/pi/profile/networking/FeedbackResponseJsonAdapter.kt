/*
 * Converts FeedbackResponse to and from a JSON object with the keys "success" and "feedBack",
 * handing each value to an adapter obtained from the given Moshi instance. fromJson reads the
 * object once, collects both fields and skips unknown keys, and builds the result only after
 * checking that both were present. toJson writes both keys in a fixed order.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** [JsonAdapter] for [FeedbackResponse]. */
class FeedbackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackResponse>() {
  /**
   * selectName returns the position in this list: 0 for "success", 1 for "feedBack", and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success", "feedBack")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.java,
      emptySet(), "success")

  private val feedBackAdapter: JsonAdapter<List<FeedbackItem>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, FeedbackItem::class.java),
      emptySet(), "feedBack")

  override fun fromJson(reader: JsonReader): FeedbackResponse {
    var success: Boolean? = null
    var feedBack: List<FeedbackItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          success = successAdapter.fromJson(reader)
          // A JSON null for a key that is present fails here, as soon as it is read. A key that is
          // absent is caught only after endObject.
          if (success == null) {
            throw Util.unexpectedNull("success",
                "success", reader)
          }
        }
        1 -> {
          feedBack = feedBackAdapter.fromJson(reader)
          if (feedBack == null) {
            throw Util.unexpectedNull("feedBack",
                "feedBack", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (success == null) {
      throw Util.missingProperty("success", "success", reader)
    }
    if (feedBack == null) {
      throw Util.missingProperty("feedBack", "feedBack", reader)
    }     
    return FeedbackResponse(
        success = success,
        feedBack = feedBack,
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value_.success)
    writer.name("feedBack")
    feedBackAdapter.toJson(writer, value_.feedBack)
    writer.endObject()
  }

  /**
   * The capacity of 38 is the exact length of the result: 21 characters for the prefix, 16 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeedbackResponse").append(')') }
}
