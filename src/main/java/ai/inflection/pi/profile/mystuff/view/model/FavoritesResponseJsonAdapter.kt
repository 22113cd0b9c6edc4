/*
 * Converts FavoritesResponse to and from JSON using three Moshi adapters fetched once at
 * construction. fromJson treats favorites as mandatory and fails on a null or absent list, but
 * leaves count and userId null when they are missing. toJson writes all three keys in order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FavoritesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favorites",
            "count", "userId")

    /**
     * Each list element is decoded by the FavoritesItem adapter that Moshi supplies.
     */
    private val favoritesAdapter: JsonAdapter<List<FavoritesItem>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, FavoritesItem::class.java), emptySet(), "favorites")

    /**
     * javaObjectType asks for the boxed Integer type, matching the nullable count property.
     */
    private val countAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val userIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun fromJson(reader: JsonReader): FavoritesResponse {
        var favorites: List<FavoritesItem>? = null
        var count: Int? = null
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A key that is present but holds null fails here with unexpectedNull, which
                    // differs from the missingProperty error raised below when the key never
                    // appears.
                    favorites = this.favoritesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorites", "favorites", reader)
                }
                1 -> count = this.countAdapter.fromJson(reader)
                2 -> userId = this.userIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoritesResponse(
                favorites = favorites ?: throw Util.missingProperty("favorites", "favorites", reader),
                count = count,
                userId = userId
        )
    }

    override fun toJson(writer: JsonWriter, value_: FavoritesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("favorites")
        this.favoritesAdapter.toJson(writer, value_.favorites)
        writer.name("count")
        this.countAdapter.toJson(writer, value_.count)
        writer.name("userId")
        this.userIdAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }

    /**
     * 39 is the exact result length: a 21-character prefix, a 17-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("FavoritesResponse")
        append(')')
    }
}
