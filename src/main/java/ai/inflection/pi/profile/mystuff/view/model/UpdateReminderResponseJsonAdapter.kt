/*
 * Converts UpdateReminderResponse to and from a JSON object with the keys reminder and message.
 * Each value is handed to an adapter fetched from the Moshi instance once, at construction.
 * fromJson accepts the keys in any order through the options table, and toJson always writes both
 * keys, reminder first.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateReminderResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateReminderResponse>() {
    /**
     * The indices here must match the when branches in fromJson: 0 is reminder and 1 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reminder", "message")

    private val reminderAdapter: JsonAdapter<Reminder> =
        moshi.adapter(Reminder::class.java, emptySet(), "reminder")

    private val messageAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): UpdateReminderResponse {
        reader.beginObject()
        var reminder: Reminder? = null
        var message: String? = null
        // Either field may end up null, whether its key is absent or its value is null. A repeated
        // key overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reminder = reminderAdapter.fromJson(reader)
                1 -> message = messageAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateReminderResponse(
            reminder = reminder,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateReminderResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reminder")
        reminderAdapter.toJson(writer, value_.reminder)
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of the result: 21 characters for the prefix with its open
     * parenthesis, 22 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("UpdateReminderResponse")
        append(')')
    }
}
