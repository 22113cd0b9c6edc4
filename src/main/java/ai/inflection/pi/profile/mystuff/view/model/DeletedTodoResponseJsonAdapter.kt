/*
 * Converts DeletedTodoResponse to and from a JSON object with the keys success, message and
 * deletedId, all optional. Reading matches each name against a three-entry Options table and
 * stores the value in a local variable. Writing always emits all three names in that order.
 */
package ai.inflection.pi.profile.mystuff.view.model

class DeletedTodoResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DeletedTodoResponse>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("success", "message", "deletedId")

    /**
     * javaObjectType requests the boxed Boolean type, so a JSON null decodes to null instead of
     * failing as it would for the primitive type.
     */
    private val successAdapter: com.squareup.moshi.JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    /**
     * One String? adapter serves both message and deletedId, because they share the same type and
     * the same empty annotation set.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DeletedTodoResponse {
        var success: Boolean? = null
        var message: String? = null
        var deletedId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> success = successAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
                2 -> deletedId = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared stay null, so {} decodes to DeletedTodoResponse(null, null,
        // null) without error.
        return DeletedTodoResponse(
            success = success,
            message = message,
            deletedId = deletedId
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: DeletedTodoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        successAdapter.toJson(writer, value_.success)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("deletedId")
        stringAdapter.toJson(writer, value_.deletedId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(DeletedTodoResponse)") }
}
