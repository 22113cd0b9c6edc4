/*
 * Converts a JSON object to a HistoryMessages and back with Moshi. fromJson reads keys in any
 * order into nullable locals and skips unknown ones. It then builds the object, throwing if a
 * required key never appeared; a required key sent as JSON null fails at once while reading.
 * isFlagged and childConversation are the only fields allowed to be null or absent. toJson writes
 * all eight keys in a fixed order.
 */
package ai.inflection.pi.messaging.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JsonAdapter for [HistoryMessages]
 */
class HistoryMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryMessages>() {

    /**
     * Each name's position is the index selectName returns and the when branches in fromJson
     * match, so the order here and there must stay in step.
     */
    private val options = JsonReader.Options.of(
        "sid",
        "text",
        "direction",
        "isFlagged",
        "sentAt",
        "sharingRestricted",
        "mode",
        "childConversation"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sid")
    /**
     * Boxed Boolean type, used for the one Boolean field that may be null; sharingRestricted uses
     * the primitive type below.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "isFlagged")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "sharingRestricted")
    private val childConversationAdapter = moshi.adapter<ChildConversation>(ChildConversation::class.java, emptySet(), "childConversation")

    override fun fromJson(reader: JsonReader): HistoryMessages {
        var sid: String? = null
        var text: String? = null
        var direction: String? = null
        var isFlagged: Boolean? = null
        var sentAt: String? = null
        var sharingRestricted: Boolean? = null
        var mode: String? = null
        var childConversation: ChildConversation? = null
        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull covers a key sent with a JSON null; missingProperty after the
                    // loop covers a key never sent.
                    sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sid",
                        "sid",
                        reader
                    )
                }
                1 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text",
                        "text",
                        reader
                    )
                }
                2 -> {
                    direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "direction",
                            "direction",
                            reader
                    )
                }
                // No null check here: isFlagged is nullable, so a JSON null is stored as it is.
                3 -> {
                    isFlagged = nullableBooleanAdapter.fromJson(reader)
                }
                4 -> {
                    sentAt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sentAt",
                        "sentAt",
                        reader
                    )
                }
                5 -> {
                    sharingRestricted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sharingRestricted", "sharingRestricted", reader)
                }
                6 -> {
                    mode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mode", "mode", reader)
                }
                // Nullable like isFlagged, so it is taken without a check.
                7 -> {
                    childConversation = childConversationAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName returned -1 for a name not in options; the name and its whole
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required value that is still null here means its key never appeared, since a JSON null
        // would already have thrown inside the loop.
        return HistoryMessages(
            sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
            isFlagged = isFlagged,
            sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader),
            sharingRestricted = sharingRestricted
                ?: throw Util.missingProperty("sharingRestricted", "sharingRestricted", reader),
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
            childConversation = childConversation
        )
    }

    override fun toJson(writer: JsonWriter, value: HistoryMessages?) {
        if (value == null) {
            // Writing null is refused; callers that need null output wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sid")
        stringAdapter.toJson(writer, value.sid)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("direction")
        stringAdapter.toJson(writer, value.direction)
        writer.name("isFlagged")
        nullableBooleanAdapter.toJson(writer, value.isFlagged)
        writer.name("sentAt")
        stringAdapter.toJson(writer, value.sentAt)
        writer.name("sharingRestricted")
        booleanAdapter.toJson(writer, value.sharingRestricted)
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.name("childConversation")
        childConversationAdapter.toJson(writer, value.childConversation)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("HistoryMessages").append(')')
    }
}
