/*
 * Converts UpdatedFavoriteResponse to and from JSON with Moshi, using a per-type adapter for each
 * property, all obtained once at construction. Reading walks the object's keys against a fixed
 * name table and builds the response only after the closing brace. Writing emits the three keys in
 * a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import ai.inflection.pi.analytics.StringBuilderUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdatedFavoriteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UpdatedFavoriteResponse>() {

    /**
     * The index order here must match the when branches in fromJson: favorite is 0, success is 1
     * and message is 2.
     */
    private val options = JsonReader.Options.of("favorite", "success", "message")
    private val favoriteAdapter : JsonAdapter<FavoritesItem?> = moshi.adapter(FavoritesItem::class.java, emptySet(), "favorite")
    /**
     * The boxed Boolean type lets a JSON null decode to null instead of failing.
     */
    private val booleanAdapter : JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")
    private val stringAdapter : JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): UpdatedFavoriteResponse {
        reader.beginObject()
        var favorite : FavoritesItem? = null
        var success : Boolean? = null
        var message : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // do not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // favorite is required. An explicit JSON null throws here, and a missing key
                    // is caught after the loop.
                    favorite = favoriteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite", "favorite", reader)
                }
                1 -> success = booleanAdapter.fromJson(reader)
                2 -> message = stringAdapter.fromJson(reader)
            }

        }
        reader.endObject()
        // success and message stay null when they are absent.
        return UpdatedFavoriteResponse(favorite ?: throw Util.missingProperty("favorite", "favorite", reader), success, message)
    }

    override fun toJson(writer: JsonWriter, value_: UpdatedFavoriteResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorite");
        favoriteAdapter.toJson(writer, value_.favorite)
        writer.name("success");
        booleanAdapter.toJson(writer, value_.success)
        writer.name("message");
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilderUtil.concatString(
            45,
            "GeneratedJsonAdapter(UpdatedFavoriteResponse)",
            "toString(...)"
        )
    }

}
