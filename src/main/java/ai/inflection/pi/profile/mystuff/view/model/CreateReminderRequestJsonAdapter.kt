/*
 * Converts CreateReminderRequest to and from a JSON object whose seven keys match its property
 * names, using one String adapter from Moshi for every field. fromJson fills locals from whichever
 * keys appear and passes them straight to the constructor, so a missing key leaves that property
 * null. toJson writes all seven keys in the same order, and null properties are still passed to
 * the String adapter under their key rather than skipped.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for CreateReminderRequest.
 * This is used by Moshi to serialize CreateReminderRequest objects to JSON.
 * Moshi will use this adapter instead of reflection when available.
 */
class CreateReminderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CreateReminderRequest>() {

    /**
     * Order must match the when branches in fromJson, from index 0 for conversationId through 6
     * for title.
     */
    private val options: Options = Options.of(
        "conversationId",
        "description",
        "priority",
        "schedule",
        "scheduledAt",
        "timezone",
        "title"
    )

    /**
     * A single adapter serves all seven fields because each is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "conversationId"
    )

    override fun fromJson(reader: JsonReader): CreateReminderRequest {
        reader.beginObject()
        var conversationId: String? = null
        var description: String? = null
        var priority: String? = null
        var schedule: String? = null
        var scheduledAt: String? = null
        var timezone: String? = null
        var title: String? = null

        // Unknown keys (index -1) have both name and value skipped. A repeated key keeps its last
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> conversationId = stringAdapter.fromJson(reader)
                1 -> description = stringAdapter.fromJson(reader)
                2 -> priority = stringAdapter.fromJson(reader)
                3 -> schedule = stringAdapter.fromJson(reader)
                4 -> scheduledAt = stringAdapter.fromJson(reader)
                5 -> timezone = stringAdapter.fromJson(reader)
                6 -> title = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No field is checked, so even an empty object {} yields an instance with every property
        // null.
        return CreateReminderRequest(
            conversationId = conversationId,
            description = description,
            priority = priority,
            schedule = schedule,
            scheduledAt = scheduledAt,
            timezone = timezone,
            title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateReminderRequest?) {
        // A null request is rejected here. Wrapping the adapter with nullSafe() is what lets null
        // be written.
        val request = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("conversationId")
        stringAdapter.toJson(writer, request.conversationId)

        writer.name("description")
        stringAdapter.toJson(writer, request.description)

        writer.name("priority")
        stringAdapter.toJson(writer, request.priority)

        writer.name("schedule")
        stringAdapter.toJson(writer, request.schedule)

        writer.name("scheduledAt")
        stringAdapter.toJson(writer, request.scheduledAt)

        writer.name("timezone")
        stringAdapter.toJson(writer, request.timezone)

        writer.name("title")
        stringAdapter.toJson(writer, request.title)

        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(CreateReminderRequest)") }
}
