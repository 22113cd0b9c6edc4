/*
 * Reads and writes FavoritesRequest JSON while keeping the Kotlin default values of notes and
 * tags. fromJson records in a bit mask which defaulted parameters the JSON supplied. If both were
 * supplied, it calls the primary constructor. Otherwise it calls the Kotlin-generated defaults
 * constructor through reflection and caches that lookup in constructorRef. A missing or null
 * product raises an error on either path, while toJson writes all four keys.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoritesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FavoritesRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product",
            "conversationId", "notes", "tags")

    private val productAdapter: JsonAdapter<Product?> = moshi.adapter(Product::class.java, emptySet(), "product")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "conversationId")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<FavoritesRequest>? = null


    override fun fromJson(reader: JsonReader): FavoritesRequest {
        var product: Product? = null
        var conversationId: String? = null
        var notes: String? = null
        var tags: List<String>? = null
        // Starts with every bit set. Bit 2 (value 4) and bit 3 (value 8) stand for notes and tags,
        // the third and fourth constructor parameters, and each is cleared when its key is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for product fails here at once, because the property
                    // is non-null.
                    product = this.productAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
                }
                1 -> conversationId = this.stringAdapter.fromJson(reader)
                2 -> {
                    notes = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    tags = this.listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 4 and 8 cleared is -13, meaning both defaulted keys were present. Example:
        // JSON holding only product and notes leaves mask0 at -5, so the tags bit stays set and
        // the else branch runs.
        return if (mask0 == -13) {
            // All parameters with defaults are set, invoke the constructor directly
            FavoritesRequest(
                    product = product ?: throw Util.missingProperty("product", "product", reader),
                    conversationId = conversationId,
                    notes = notes,
                    tags = tags
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: FavoritesRequest::class.java.getDeclaredConstructor(Product::class.java,
                    String::class.java, String::class.java, MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bits still set in mask0 tell the synthetic constructor to use the declared default
            // for that parameter; the trailing null fills its marker argument.
            localConstructor.newInstance(
                    product ?: throw Util.missingProperty("product", "product", reader),
                    conversationId,
                    notes,
                    tags,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoritesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product")
        this.productAdapter.toJson(writer, value_.product)
        writer.name("conversationId")
        this.stringAdapter.toJson(writer, value_.conversationId)
        writer.name("notes")
        this.stringAdapter.toJson(writer, value_.notes)
        writer.name("tags")
        this.listOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("FavoritesRequest")
        append(')')
    }
}
