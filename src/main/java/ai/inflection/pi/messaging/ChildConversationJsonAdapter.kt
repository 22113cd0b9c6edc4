/*
 * Moshi adapter that reads and writes ChildConversation as a JSON object with the keys sid, title,
 * mode and messageCount. Reading stores each known key in a nullable local and skips unknown keys.
 * It builds the object only after the whole JSON object is consumed, so an explicit null raises
 * unexpectedNull and an absent key raises missingProperty. Writing emits the four keys in a fixed
 * order and rejects a null value.
 */
package ai.inflection.pi.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChildConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChildConversation>() {
    /**
     * The positions of these names, 0 to 3, must match the branches in fromJson; reordering them
     * would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sid", "title", "mode",
        "messageCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "sid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "messageCount")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ChildConversation").append(')') }

    override fun fromJson(reader: JsonReader): ChildConversation {
        var sid: String? = null
        var title: String? = null
        var mode: String? = null
        var messageCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one.
                0 -> sid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sid", "sid", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> mode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mode", "mode", reader)
                3 -> messageCount = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("messageCount", "messageCount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys may arrive in any order, so required fields are checked only here.
        return ChildConversation(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
            messageCount = messageCount ?: throw Util.missingProperty("messageCount",
                    "messageCount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ChildConversation?) {
        if (value == null) {
            // Nullable values must go through a nullSafe() wrapper of this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value.sid)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("messageCount")
        intAdapter.toJson(writer, value.messageCount)
        writer.endObject()
    }
}
