/*
 * Converts Conversation to and from a JSON object holding one string field, sid. Reading matches
 * each name against a prebuilt Options table and skips unknown fields; the object is built only
 * after endObject. Writing emits just sid and refuses a null Conversation.
 */
package ai.inflection.pi.root.networking

import com.squareup.moshi.internal.Util as JsonErrors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "sid"
    )

    override fun toString(): String = "GeneratedJsonAdapter(Conversation)"


    override fun fromJson(reader: JsonReader): Conversation {
        reader.beginObject()
        var sid: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // With {"sid":"a","sid":"b"} the later value wins; a JSON null throws instead
                    // of being stored.
                    sid = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("sid", "sid", reader)
                }
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If sid is still null here, the key never appeared, as in {}, and this throws.
        return Conversation(
            sid = sid ?: throw JsonErrors.missingProperty("sid", "sid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Conversation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.endObject()
    }
}
