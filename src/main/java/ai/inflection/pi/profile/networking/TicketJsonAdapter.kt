/*
 * Reads and writes Ticket as a flat JSON object of nine keys through Moshi. Three child adapters,
 * for String, Int and List<String>, are fetched from Moshi once at construction and shared by
 * every call. fromJson fills nullable locals as keys arrive in any order and constructs the Ticket
 * only after endObject. toJson emits the keys in declaration order.
 */
package ai.inflection.pi.profile.networking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TicketJsonAdapter(moshi: Moshi) : JsonAdapter<Ticket>() {
    /**
     * Order matters here: each name's position is its case number in fromJson, so inserting or
     * reordering a name means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "userId",
        "summary",
        "details",
        "attachments",
        "email",
        "platform",
        "ipAddress",
        "createdAt"
    )

    /**
     * One String adapter serves all seven String fields; the "id" label does not limit it to the
     * id key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userId")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, because a Class object
     * alone cannot carry the element type.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "attachments"
    )

    override fun fromJson(reader: JsonReader): Ticket {
        var id: String? = null
        var userId: Int? = null
        var summary: String? = null
        var details: String? = null
        var attachments: List<String>? = null
        var email: String? = null
        var platform: String? = null
        var ipAddress: String? = null
        var createdAt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not listed in options, and that key is skipped along
            // with its whole value, even a nested object or array.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a key throws right away through unexpectedNull, whereas a key
                // that is absent is reported later through missingProperty.
                0 ->
                    id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                // If a key appears twice, the later value replaces the earlier one, because each
                // case simply reassigns its local.
                1 ->
                    userId =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)

                2 ->
                    summary =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("summary", "summary", reader)

                3 ->
                    details =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)

                // The list itself must not be JSON null, but an empty array passes and yields an
                // empty list.
                4 ->
                    attachments =
                        stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "attachments",
                            "attachments",
                            reader
                        )

                5 ->
                    email =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)

                6 ->
                    platform =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)

                7 ->
                    ipAddress =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ipAddress",
                            "ipAddress",
                            reader
                        )

                8 ->
                    createdAt =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "createdAt",
                            "createdAt",
                            reader
                        )
            }
        }
        // endObject runs before the checks, so missing-key errors come only once the object is
        // fully read. The first absent key in constructor order is the one reported; for example,
        // id is reported before userId when both are missing.
        reader.endObject()
        return Ticket(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
            summary = summary ?: throw Util.missingProperty("summary", "summary", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader),
            attachments = attachments ?: throw Util.missingProperty("attachments", "attachments", reader),
            email = email ?: throw Util.missingProperty("email", "email", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            ipAddress = ipAddress ?: throw Util.missingProperty("ipAddress", "ipAddress", reader),
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. All nine keys are always written, even
     * when a String or the list is empty.
     */
    override fun toJson(writer: JsonWriter, value: Ticket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("userId")
        intAdapter.toJson(writer, value.userId)
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("details")
        stringAdapter.toJson(writer, value.details)
        writer.name("attachments")
        stringListAdapter.toJson(writer, value.attachments)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.name("ipAddress")
        stringAdapter.toJson(writer, value.ipAddress)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length of the result: 21 characters of prefix, 6 for Ticket and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 28) { append("GeneratedJsonAdapter(").append("Ticket").append(')') }
}
