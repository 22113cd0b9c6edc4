/*
 * Maps Product to and from a JSON object with seven keys. Six string fields share one nullable
 * String adapter, while offers goes through a List<Offer> adapter, which Moshi's collection
 * adapter builds by delegating each element to the adapter it finds for Offer. fromJson fills one
 * local per key, skips unknown keys and constructs the Product after endObject; toJson writes the
 * keys in the same order as options.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Product>() {
  /**
   * Names match case-sensitively, so the key must be spelled Price with a capital P, and a
   * lowercase price would be skipped as unknown. Positions here give the indices used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "imageUrl", "Price",
      "purchaseLink", "description", "offers", "itemId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Types.newParameterizedType builds the List<Offer> type, so Moshi supplies an adapter that
   * knows the element type rather than a raw List.
   */
  private val offersAdapter: JsonAdapter<List<Offer>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(),
      "offers")

  public override fun fromJson(reader: JsonReader): Product {
    var title: String? = null
    var imageUrl: String? = null
    var price: String? = null
    var purchaseLink: String? = null
    var description: String? = null
    var offers: List<Offer>? = null
    var itemId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> imageUrl = stringAdapter.fromJson(reader)
        // The local is lowercase price but is handed to the Price constructor parameter below.
        2 -> price = stringAdapter.fromJson(reader)
        3 -> purchaseLink = stringAdapter.fromJson(reader)
        4 -> description = stringAdapter.fromJson(reader)
        5 -> offers = offersAdapter.fromJson(reader)
        6 -> itemId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Product(
        title = title,
        imageUrl = imageUrl,
        Price = price,
        purchaseLink = purchaseLink,
        description = description,
        offers = offers,
        itemId = itemId,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("Price")
    stringAdapter.toJson(writer, value_.Price)
    writer.name("purchaseLink")
    stringAdapter.toJson(writer, value_.purchaseLink)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("offers")
    offersAdapter.toJson(writer, value_.offers)
    writer.name("itemId")
    stringAdapter.toJson(writer, value_.itemId)
    writer.endObject()
  }

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(Product)")
    }
}
