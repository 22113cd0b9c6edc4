/*
 * Converts ShoppingResponse to and from JSON. All three fields are optional: a missing or null key
 * leaves null, and unknown keys are skipped. count is taken as given rather than derived from the
 * list size.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShoppingResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shoppingLists",
        "count", "userId")

    /**
     * Built from a parameterized List<ShoppingList> type, so each element is decoded by the
     * ShoppingList adapter that moshi resolves.
     */
    private val listOfShoppingListAdapter: JsonAdapter<List<ShoppingList>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ShoppingList::class.java),
                    emptySet(), "shoppingLists")

    /**
     * A boxed Int lets a null or absent count read as null instead of zero.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "count")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "userId")

    override fun fromJson(reader: JsonReader): ShoppingResponse? {
        reader.beginObject()
        var shoppingLists: List<ShoppingList>? = null
        var count: Int? = null
        var userId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    shoppingLists = listOfShoppingListAdapter.fromJson(reader)
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                }
                2 -> {
                    userId = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ShoppingResponse declares no default parameters, so the constructor is called directly
        // without a mask.
        return ShoppingResponse(
            shoppingLists = shoppingLists,
            count = count,
            userId = userId
        )
    }

    /**
     * Keys are written in a fixed order; a null response throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ShoppingResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("shoppingLists")
        listOfShoppingListAdapter.toJson(writer, value.shoppingLists)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of the returned name: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ShoppingResponse").append(')')
    }
}
