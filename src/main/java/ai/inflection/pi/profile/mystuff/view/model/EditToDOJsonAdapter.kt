/*
 * Converts EditToDO to and from a JSON object whose required key, updates, holds a list of
 * EditToDoItem. The list adapter is requested from Moshi for List<EditToDoItem>, so each element
 * goes through whatever adapter Moshi resolves for EditToDoItem.
 */
package ai.inflection.pi.profile.mystuff.view.model

class EditToDOJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<EditToDO>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("updates")

    private val updatesAdapter: com.squareup.moshi.JsonAdapter<List<EditToDoItem>> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, EditToDoItem::class.java), emptySet(), "updates")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): EditToDO {
        var updates: List<EditToDoItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null updates fails at once and a missing one fails after endObject, while an
                // empty array is accepted and gives an empty list.
                0 -> updates = updatesAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("updates", "updates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EditToDO(
            updates = updates ?: throw com.squareup.moshi.internal.Util.missingProperty("updates", "updates", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: EditToDO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("updates")
        updatesAdapter.toJson(writer, value_.updates)
        writer.endObject()
    }

    /**
     * The capacity 30 equals the length of the appended text.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(EditToDO)") }
}
