/*
 * Converts a JSON object with the keys success, ticket and message to and from
 * SupportTicketResponse using Moshi. Its child adapters are fetched from the Moshi instance once,
 * at construction. fromJson reads the keys in any order into nullable locals and builds the
 * response only after the whole object is consumed. toJson writes the three keys in a fixed order
 * through the same child adapters.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SupportTicketResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SupportTicketResponse>() {
    /**
     * Each name's position here is its case number in fromJson: success is 0, ticket 1 and message
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success", "ticket", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

    /**
     * Ticket values go to whatever adapter Moshi resolves for Ticket, so nested parsing follows
     * that adapter's rules.
     */
    private val ticketAdapter: JsonAdapter<Ticket> = moshi.adapter(Ticket::class.java, emptySet(), "ticket")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SupportTicketResponse {
        var success: Boolean? = null
        var ticket: Ticket? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key yields -1 and is skipped with its value, and a repeated key
            // overwrites the earlier value. An explicit JSON null throws at once, while an absent
            // key throws only after endObject.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    success =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)

                1 ->
                    ticket =
                        ticketAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket", reader)

                2 ->
                    message =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        return SupportTicketResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: SupportTicketResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.name("ticket")
        ticketAdapter.toJson(writer, value.ticket)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length of the result: 21 characters of prefix, 21 of type name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(capacity = 43) { append("GeneratedJsonAdapter(").append("SupportTicketResponse").append(')') }
}
