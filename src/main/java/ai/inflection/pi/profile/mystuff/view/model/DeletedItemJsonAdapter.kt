/*
 * Converts DeletedItem to and from a JSON object with one required string key, id, and uses a
 * String adapter from Moshi for the value. Reading loops over names until hasNext is false and
 * builds the item only after endObject.
 */
package ai.inflection.pi.profile.mystuff.view.model

class DeletedItemJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DeletedItem>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id")

    private val idAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DeletedItem {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails at once, and a repeated id key overwrites the earlier
                // value.
                0 -> id = idAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If id is still unset here, as it is for {}, the key never appeared, and decoding fails
        // with a missing-property error.
        return DeletedItem(
            id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DeletedItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(DeletedItem)") }
}
