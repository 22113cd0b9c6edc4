/*
 * Converts ShoppingList to and from a JSON object. fromJson matches each key against a fixed
 * option table, hands the value to a per-type adapter, skips unknown keys and then builds the
 * object. toJson writes all ten keys in a fixed order. The only shared state is a lazily cached
 * reflective constructor, needed only when the input lacks isItemChecked so that the Kotlin
 * default applies.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ShoppingListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShoppingList>() {
    /**
     * Option indices 0 to 9 must line up with the when branches in fromJson; reordering this list
     * without them would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "userId", "type", "title", "data", "createdAt", "intent_status",
        "conversationId", "updatedAt", "isItemChecked")

    /**
     * One nullable String adapter serves all eight String fields; the name argument is used in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableShoppingDataAdapter: JsonAdapter<ShoppingData?> =
            moshi.adapter(ShoppingData::class.java, emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isItemChecked")

    @Volatile
    private var constructorRef: Constructor<ShoppingList>? = null

    override fun fromJson(reader: JsonReader): ShoppingList? {
        reader.beginObject()
        var id: String? = null
        var userId: String? = null
        var type: String? = null
        var title: String? = null
        var data: ShoppingData? = null
        var createdAt: String? = null
        var intent_status: String? = null
        var conversationId: String? = null
        var updatedAt: String? = null
        var isItemChecked: Boolean? = null
        // Default mask starting as all ones (-1); bit 9 stands for isItemChecked, the tenth
        // parameter, and is cleared once that key is read.
        var mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            // selectName gives the option index, or -1 for an unknown key; a repeated key is read
            // again and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                }
                4 -> {
                    data = nullableShoppingDataAdapter.fromJson(reader)
                }
                5 -> {
                    createdAt = stringAdapter.fromJson(reader)
                }

                6 -> {
                    intent_status = stringAdapter.fromJson(reader)
                }
                7 -> {
                    conversationId = stringAdapter.fromJson(reader)
                }
                8 -> {
                    updatedAt = stringAdapter.fromJson(reader)
                }
                9 -> {
                    isItemChecked = booleanAdapter.fromJson(reader)
                    // 0xfffffdff clears only bit 9 (0x200), which marks isItemChecked as supplied
                    // even when its JSON value is null.
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Consuming the name and value keeps the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Key present: the constructor is called directly. For "isItemChecked": null the mask is
        // 0xfffffdff and the result holds null, not false.
        return if (mask == 0xfffffdff.toInt()) {
            ShoppingList(
                id = id,
                userId = userId,
                type = type,
                title = title,
                data = data,
                createdAt = createdAt,
                intent_status = intent_status,
                conversationId = conversationId,
                updatedAt = updatedAt,
                isItemChecked = isItemChecked
            )
        } else {
            // Key absent: the mask stays -1, so the trailing mask and marker arguments let Kotlin
            // fill in isItemChecked = false.
            val localConstructor: Constructor<ShoppingList> = this.constructorRef ?:
                    ShoppingList::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            ShoppingData::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java,
                            Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                            JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            localConstructor.newInstance(
                /* id = */id,
                /* userId = */userId,
                /* type = */type,
                /* title = */title,
                /* data = */data,
                /* createdAt = */createdAt,
                /* intent_status = */intent_status,
                /* conversationId = */conversationId,
                /* updatedAt = */updatedAt,
                /* isItemChecked = */isItemChecked,
                /* mask = */mask,
                /* DefaultConstructorMarker = */null)
        }
    }

    /**
     * Null field values are passed to the writer, and the writer's serializeNulls setting decides
     * whether they appear; a null ShoppingList throws instead.
     */
    override fun toJson(writer: JsonWriter, value: ShoppingList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("data")
        nullableShoppingDataAdapter.toJson(writer, value.data)
        writer.name("createdAt")
        stringAdapter.toJson(writer, value.createdAt)
        writer.name("intent_status")
        stringAdapter.toJson(writer, value.intent_status)
        writer.name("conversationId")
        stringAdapter.toJson(writer, value.conversationId)
        writer.name("updatedAt")
        stringAdapter.toJson(writer, value.updatedAt)
        writer.name("isItemChecked")
        booleanAdapter.toJson(writer, value.isItemChecked)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the returned name: 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ShoppingList").append(')')
    }
}
