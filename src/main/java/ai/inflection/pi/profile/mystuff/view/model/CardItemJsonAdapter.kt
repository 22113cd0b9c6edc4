/*
 * Reads and writes a CardItem as a JSON object with eight keys. Seven string keys share one String
 * adapter, and isSelected uses a Boolean adapter. fromJson collects values into locals and records
 * in mask0 whether favoriteId and isSelected appeared. It then calls either the plain constructor
 * or a reflective constructor that fills what is absent. That reflective constructor is looked up
 * once and cached in constructorRef. toJson writes all eight keys in a fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for CardItem.
 * This is used by Moshi to deserialize JSON data into CardItem objects.
 */
class CardItemJsonAdapter(moshi: Moshi) : JsonAdapter<CardItem>() {

    @Volatile
    private var constructorRef: Constructor<CardItem>? = null

    /**
     * Key order here fixes the indices selectName returns below. The price property is read from
     * and written to the JSON key "Price" with a capital P, so renaming either side breaks the
     * match.
     */
    private val options: Options = Options.of(
        "title",
        "imageUrl",
        "Price",
        "purchaseLink",
        "description",
        "itemId",
        "favoriteId",
        "isSelected"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isSelected"
    )

    override fun fromJson(reader: JsonReader): CardItem {
        reader.beginObject()
        var title: String? = null
        // Starts with all bits set (-1). Bit 6 (0x40) stands for favoriteId and bit 7 (0x80) for
        // isSelected, and each is cleared once its key is read.
        var mask0 = -1
        var imageUrl: String? = null
        var price: String? = null
        var purchaseLink: String? = null
        var description: String? = null
        var itemId: String? = null
        var favoriteId: String? = null
        var isSelected: Boolean? = null

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader)
                1 -> imageUrl = stringAdapter.fromJson(reader)
                2 -> price = stringAdapter.fromJson(reader)
                3 -> purchaseLink = stringAdapter.fromJson(reader)
                4 -> description = stringAdapter.fromJson(reader)
                5 -> itemId = stringAdapter.fromJson(reader)
                6 -> {
                    favoriteId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Cleared bits in mask0 mark fields read from JSON; any other field takes its default value
        if (mask0 == -193) {
            return CardItem(
                title = title,
                imageUrl = imageUrl,
                price = price,
                purchaseLink = purchaseLink,
                description = description,
                itemId = itemId,
                favoriteId = favoriteId,
                isSelected = isSelected
            )
        }
        // Matches the Kotlin default-argument constructor: the eight properties, then the Int bit
        // mask, then the marker parameter, which is passed as null below.
        val localConstructor: Constructor<CardItem> = this.constructorRef
            ?: CardItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            title,
            imageUrl,
            price,
            purchaseLink,
            description,
            itemId,
            favoriteId,
            isSelected,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: CardItem?) {
        val item = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, item.title)

        writer.name("imageUrl")
        stringAdapter.toJson(writer, item.imageUrl)

        writer.name("Price")
        stringAdapter.toJson(writer, item.price)

        writer.name("purchaseLink")
        stringAdapter.toJson(writer, item.purchaseLink)

        writer.name("description")
        stringAdapter.toJson(writer, item.description)

        writer.name("itemId")
        stringAdapter.toJson(writer, item.itemId)

        writer.name("favoriteId")
        stringAdapter.toJson(writer, item.favoriteId)

        writer.name("isSelected")
        booleanAdapter.toJson(writer, item.isSelected)

        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(CardItem)") }
}
