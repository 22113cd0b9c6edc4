/*
 * Reads and writes ShoppingDoneResponse as a JSON object with success, summary and results keys,
 * handing each value to an adapter that Moshi resolves at construction. fromJson fills locals as
 * keys arrive in any order, skips unknown keys, and builds the response at the end. toJson writes
 * the three keys in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShoppingDoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingDoneResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "summary", "results")

  /**
   * javaObjectType asks for the boxed Boolean rather than the primitive, so the adapter's type
   * matches the nullable success field.
   */
  private val successAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  private val summaryAdapter: JsonAdapter<Summary?> = moshi.adapter(Summary::class.java,
      emptySet(), "summary")

  private val resultsAdapter: JsonAdapter<Results?> = moshi.adapter(Results::class.java,
      emptySet(), "results")

  override fun fromJson(reader: JsonReader): ShoppingDoneResponse? {
    // Named isSuccess locally but passed as success; it stays null if the key is missing.
    var isSuccess: Boolean? = null
    var summary: Summary? = null
    var results: Results? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isSuccess = successAdapter.fromJson(reader)
        1 -> summary = summaryAdapter.fromJson(reader)
        2 -> results = resultsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShoppingDoneResponse(
        success = isSuccess,
        summary = summary,
        results = results
    )
  }

  /**
   * The nested summary and results objects are written by their own adapters, so their shape is
   * decided there.
   */
  override fun toJson(writer: JsonWriter, value: ShoppingDoneResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    successAdapter.toJson(writer, value.success)
    writer.name("summary")
    summaryAdapter.toJson(writer, value.summary)
    writer.name("results")
    resultsAdapter.toJson(writer, value.results)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShoppingDoneResponse)"
}
