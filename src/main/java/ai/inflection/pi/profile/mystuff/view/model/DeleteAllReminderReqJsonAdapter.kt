/*
 * Converts DeleteAllReminderReq to and from a JSON object whose single required key, reminderIds,
 * holds a list of strings. Reading collects the key into a local variable and builds the request
 * only after endObject. Writing emits the same key, and a List<String> adapter taken from Moshi at
 * construction handles the list in both directions.
 */
package ai.inflection.pi.profile.mystuff.view.model

class DeleteAllReminderReqJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DeleteAllReminderReq>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("reminderIds")

    private val reminderIdsAdapter: com.squareup.moshi.JsonAdapter<List<String>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "reminderIds")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DeleteAllReminderReq {
        var reminderIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once, while a missing key fails only after endObject;
                // if the key appears twice, the last value wins.
                0 -> reminderIds = reminderIdsAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("reminderIds", "reminderIds", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After a -1 the name is still unread, so both the name and its value are
                    // skipped to leave the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteAllReminderReq(
            reminderIds = reminderIds ?: throw com.squareup.moshi.internal.Util.missingProperty("reminderIds", "reminderIds", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DeleteAllReminderReq?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reminderIds")
        reminderIdsAdapter.toJson(writer, value_.reminderIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(DeleteAllReminderReq)") }
}
