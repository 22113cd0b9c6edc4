/*
 * Moshi adapter that reads and writes InitDownloadRequest as a JSON object with the keys state,
 * requestedTime and lastDownloadDevice. Reading matches each name against a prebuilt options
 * table, fills a local variable, and builds the object once the object ends. Writing emits the
 * three keys in the same fixed order through one shared string adapter.
 */
package ai.inflection.pi.profile.manageHistory.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
internal class InitDownloadRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InitDownloadRequest>() {
  /**
   * The indexes must match the branches in fromJson: 0 is state, 1 is requestedTime and 2 is
   * lastDownloadDevice.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "requestedTime", "lastDownloadDevice")

  /**
   * One adapter serves all three fields because each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "state")

  override fun fromJson(reader: JsonReader): InitDownloadRequest {
    var state: String? = null
    var requestedTime: String? = null
    var lastDownloadDevice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves its variable null, and a repeated key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> state = nullableStringAdapter.fromJson(reader)
        1 -> requestedTime = nullableStringAdapter.fromJson(reader)
        2 -> lastDownloadDevice = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return InitDownloadRequest(
        state = state,
        requestedTime = requestedTime,
        lastDownloadDevice = lastDownloadDevice
    )
  }

  override fun toJson(writer: JsonWriter, value_: InitDownloadRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("requestedTime")
    nullableStringAdapter.toJson(writer, value_.requestedTime)
    writer.name("lastDownloadDevice")
    nullableStringAdapter.toJson(writer, value_.lastDownloadDevice)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InitDownloadRequest").append(')') }
}
