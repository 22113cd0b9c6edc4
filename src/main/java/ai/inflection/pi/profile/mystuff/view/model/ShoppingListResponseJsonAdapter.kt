/*
 * Reads and writes the single-list wrapper. Unlike the ShoppingList adapter, this one enforces
 * presence: fromJson throws if shoppingList is null or missing, and it skips any other key.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ShoppingListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shoppingList")

    private val shoppingListAdapter: JsonAdapter<ShoppingList> =
            moshi.adapter(ShoppingList::class.java, emptySet(), "shoppingList")

    override fun fromJson(reader: JsonReader): ShoppingListResponse? {
        reader.beginObject()
        var shoppingList: ShoppingList? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails at once through unexpectedNull rather than yielding a
                    // response without a list.
                    shoppingList = shoppingListAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "shoppingList", "shoppingList", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves the local null, so missingProperty throws after the object has been
        // consumed; for example, {} fails here.
        return ShoppingListResponse(
            shoppingList = shoppingList ?: throw JsonAdapterUtil.missingProperty("shoppingList",
                    "shoppingList", reader)
        )
    }

    /**
     * A null response throws; callers must use nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: ShoppingListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("shoppingList")
        shoppingListAdapter.toJson(writer, value.shoppingList)
        writer.endObject()
    }

    /**
     * Capacity 42 is the exact length of the returned name: 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ShoppingListResponse").append(')')
    }
}
