/*
 * Converts RelatedTopicsRequest to and from a JSON object with the keys parentSid and cursorSid.
 * One string adapter serves both fields. fromJson collects values while scanning keys, ignores
 * keys it does not know, and checks for missing fields only after the object ends. toJson always
 * writes both keys and throws if given null.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelatedTopicsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedTopicsRequest>() {
    val options: JsonReader.Options = JsonReader.Options.of("parentSid", "cursorSid")

    /**
     * The name passed here is parentSid even though cursorSid is read with the same adapter.
     * fromJson reports nulls under the right key itself.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "parentSid"
    )

    override fun fromJson(reader: JsonReader): RelatedTopicsRequest {
        reader.beginObject()
        var parentSid: String? = null
        var cursorSid: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that key is skipped along with
            // its value. For example, {"parentSid":"a","x":1,"cursorSid":"b"} yields parentSid a
            // and cursorSid b.
            when (reader.selectName(options)) {
                0 -> parentSid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "parentSid",
                        "parentSid",
                        reader
                    )

                1 -> cursorSid =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cursorSid",
                        "cursorSid",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Either field absent, as in {"parentSid":"a"}, throws missingProperty here rather than
        // producing a partial request.
        var result = RelatedTopicsRequest(
            parentSid = parentSid ?: throw Util.missingProperty(
                "parentSid",
                "parentSid",
                reader
            ),
            cursorSid = cursorSid ?: throw Util.missingProperty(
                "cursorSid",
                "cursorSid",
                reader
            )
        )

        return result
    }

    override fun toJson(writer: JsonWriter, value_: RelatedTopicsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parentSid")
        stringAdapter.toJson(writer, value_.parentSid)
        writer.name("cursorSid")
        stringAdapter.toJson(writer, value_.cursorSid)
        writer.endObject()
    }

    /**
     * Capacity 42 matches GeneratedJsonAdapter(RelatedTopicsRequest): 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("RelatedTopicsRequest")
        append(')')
    }
}
