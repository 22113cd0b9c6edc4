/*
 * Converts DeleteToDORequest to and from a JSON object with one optional key, ids, and passes the
 * list to a nullable List<String> adapter from Moshi in both directions. Unlike the adapters for
 * required fields, neither a JSON null nor an absent key raises an error here.
 */
package ai.inflection.pi.profile.mystuff.view.model

class DeleteToDORequestJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DeleteToDORequest>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("ids")

    private val idsAdapter: com.squareup.moshi.JsonAdapter<List<String>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ids")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DeleteToDORequest {
        var ids: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null and a missing key both leave ids null, so {} decodes to
                // DeleteToDORequest(ids = null).
                0 -> ids = idsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeleteToDORequest(
            ids = ids
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DeleteToDORequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        // A null ids is passed to the list adapter unchanged; whether it comes out as null or is
        // dropped depends on that adapter and on the writer's serializeNulls setting.
        idsAdapter.toJson(writer, value_.ids)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(DeleteToDORequest)") }
}
