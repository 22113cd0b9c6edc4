/*
 * Converts FavoritesItem to and from a JSON object by hand. The constructor asks Moshi once for a
 * String, a Product and a List<String> adapter, and both directions hand each field's value to one
 * of them. fromJson gathers fields into locals while scanning keys, then builds the item in a
 * single constructor call. toJson writes all eight keys in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FavoritesItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritesItem>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "userId",
            "conversationId", "product", "notes", "tags", "createdAt", "updatedAt")

    /**
     * One nullable String adapter is shared by all five string fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val productAdapter: JsonAdapter<Product?> = moshi.adapter(Product::class.java, emptySet(), "product")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "tags")

    override fun fromJson(reader: JsonReader): FavoritesItem {
        var id: String? = null
        var userId: String? = null
        var conversationId: String? = null
        var product: Product? = null
        var notes: String? = null
        var tags: List<String>? = null
        var createdAt: String? = null
        var updatedAt: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites its earlier value. A key never seen leaves its local
            // null, which the all-nullable constructor accepts.
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> userId = this.stringAdapter.fromJson(reader)
                2 -> conversationId = this.stringAdapter.fromJson(reader)
                3 -> product = this.productAdapter.fromJson(reader)
                4 -> notes = this.stringAdapter.fromJson(reader)
                5 -> tags = this.listOfStringAdapter.fromJson(reader)
                6 -> createdAt = this.stringAdapter.fromJson(reader)
                7 -> updatedAt = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unlisted keys return -1, and their whole value is dropped, nested objects
                    // included, so extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FavoritesItem(
                id = id,
                userId = userId,
                conversationId = conversationId,
                product = product,
                notes = notes,
                tags = tags,
                createdAt = createdAt,
                updatedAt = updatedAt
        )
    }

    /**
     * Null properties are still passed to the adapters; whether their keys then appear depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: FavoritesItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("userId")
        this.stringAdapter.toJson(writer, value_.userId)
        writer.name("conversationId")
        this.stringAdapter.toJson(writer, value_.conversationId)
        writer.name("product")
        this.productAdapter.toJson(writer, value_.product)
        writer.name("notes")
        this.stringAdapter.toJson(writer, value_.notes)
        writer.name("tags")
        this.listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("createdAt")
        this.stringAdapter.toJson(writer, value_.createdAt)
        writer.name("updatedAt")
        this.stringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * Capacity 35 is the exact result length: a 21-character prefix, 13 characters of class name
     * and one parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("FavoritesItem")
        append(')')
    }
}
