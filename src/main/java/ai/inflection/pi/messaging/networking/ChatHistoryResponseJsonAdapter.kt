/*
 * Converts ChatHistoryResponse to and from JSON with Moshi. fromJson scans keys in any order,
 * passing values to a nullable String adapter and a List<HistoryMessages> adapter, and records in
 * a bit mask whether cursor was seen. If it was, the primary constructor is called; otherwise a
 * cached reflective defaults constructor lets cursor fall back to its default. toJson writes both
 * keys in a fixed order.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ai.inflection.pi.analytics.StringBuilderUtil

import java.lang.reflect.Constructor

class ChatHistoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatHistoryResponse>() {
  /**
   * The order of keys here fixes the indices selectName returns: 0 for cursor and 1 for messages.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cursor", "messages")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cursor")

  private val messagesAdapter: JsonAdapter<List<HistoryMessages>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryMessages::class.java), emptySet(), "messages")

  @Volatile
  private var cachedConstructor: Constructor<ChatHistoryResponse>? = null

  override fun toString(): String = StringBuilderUtil.concatString(41, "GeneratedJsonAdapter(ChatHistoryResponse)", "toString(...)")

  override fun fromJson(reader: JsonReader): ChatHistoryResponse {
    reader.beginObject()
    var cursor: String? = null
    var messages: List<HistoryMessages>? = null
    // Bit 0 is cleared once "cursor" is read; a set bit means the constructor default is used.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
              cursor = stringAdapter.fromJson(reader)
                  mask0 = mask0 and 1.inv()
          }

          // A messages value that is present but null fails here with unexpectedNull; a missing
          // messages key fails only after the loop, with missingProperty.
          1 ->
              messages =
                  messagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                      "messages",
                      "messages",
                      reader
                  )
          -1 -> {
              // selectName returned -1 for an unknown key, so both the name and its value are
              // skipped to leave the reader on the next key.
              reader.skipName()
              reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Example: with cursor read, mask0 equals ~1 and the direct constructor is used; with cursor
    // absent, mask0 stays -1 and the reflective path below lets Kotlin apply cursor's default.
    if (mask0 == 1.inv()) {
      return ChatHistoryResponse(cursor, messages ?: throw Util.missingProperty("messages", "messages", reader))
    }
    val localConstructor: Constructor<ChatHistoryResponse> = this.cachedConstructor ?:
        ChatHistoryResponse::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
        }
    return localConstructor.newInstance(
        cursor,
        messages ?: throw Util.missingProperty("messages", "messages", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatHistoryResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cursor")
    stringAdapter.toJson(writer, value.cursor)
    writer.name("messages")
    messagesAdapter.toJson(writer, value.messages)
    writer.endObject()
  }
}
