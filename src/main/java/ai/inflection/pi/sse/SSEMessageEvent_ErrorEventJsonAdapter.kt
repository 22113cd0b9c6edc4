/*
 * Converts SSEMessageEvent.ErrorEvent to and from a JSON object with the keys error, code,
 * referenceUrl and referenceLabel, all read and written through one nullable String adapter. While
 * reading, a bit mask records which of the two defaulted properties appeared, and that mask then
 * decides which constructor builds the event.
 */
package ai.inflection.pi.sse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SSEMessageEvent_ErrorEventJsonAdapter(moshi: Moshi) : JsonAdapter<SSEMessageEvent.ErrorEvent>() {
  /**
   * Key order matters: selectName returns an index into this list, and the branches of fromJson
   * match on that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "code", "referenceUrl", "referenceLabel")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "error")

  /**
   * Caches the default-argument constructor after its first reflective lookup; concurrent first
   * calls may each look it up and store an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<SSEMessageEvent.ErrorEvent>? = null

  override fun fromJson(reader: JsonReader): SSEMessageEvent.ErrorEvent {
    // No missing-key or null check follows for any of these, so an absent key or a JSON null
    // leaves the property null.
    var error: String? = null
    var code: String? = null
    var referenceUrl: String? = null
    var referenceLabel: String? = null
    // A bit is cleared for each property with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = stringAdapter.fromJson(reader)
        1 -> code = stringAdapter.fromJson(reader)
        2 -> {
          referenceUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          referenceLabel = stringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 2 and 3 cleared (values 4 and 8) is -13, meaning both defaulted keys were read,
    // so the plain constructor is enough.
    if (mask0 == -13) {
      return SSEMessageEvent.ErrorEvent(
          error = error,
          code = code,
          referenceUrl = referenceUrl,
          referenceLabel = referenceLabel
      )
    } else {
      // Otherwise Kotlin's default-argument constructor takes the mask and a trailing marker, and
      // each bit still set applies that parameter's declared default; for example, reading only
      // referenceUrl gives -5, so referenceLabel gets its default of null.
      val localConstructor: Constructor<SSEMessageEvent.ErrorEvent> = this.constructorRef
          ?: SSEMessageEvent.ErrorEvent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(error, code, referenceUrl, referenceLabel, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SSEMessageEvent.ErrorEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value_.error)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("referenceUrl")
    stringAdapter.toJson(writer, value_.referenceUrl)
    writer.name("referenceLabel")
    stringAdapter.toJson(writer, value_.referenceLabel)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SSEMessageEvent.ErrorEvent").append(')')
    }
}
