/*
 * Reads and writes ShoppingData as a JSON object with four keys. One string adapter serves both
 * text fields, and list adapters from Moshi handle offers and cardItems. fromJson collects
 * recognized keys into locals and skips anything else, then constructs the object, so absent keys
 * become null. toJson always writes the four keys in declaration order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShoppingDataJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingData>() {
  /**
   * Indices follow this order: 0 is cardTitle, 1 is qualifier_string, 2 is offers and 3 is
   * cardItems. Reordering it without changing the when branches would store values in the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTitle", "qualifier_string",
      "offers", "cardItems")

  /**
   * Shared by cardTitle and qualifier_string, since both are nullable strings.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "cardTitle")

  private val offersAdapter: JsonAdapter<List<Offer>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(),
      "offers")

  private val cardItemsAdapter: JsonAdapter<List<CardItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CardItem::class.java), emptySet(),
      "cardItems")

  override fun fromJson(reader: JsonReader): ShoppingData? {
    var cardTitle: String? = null
    var qualifierString: String? = null
    var offers: List<Offer>? = null
    var cardItems: List<CardItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardTitle = stringAdapter.fromJson(reader)
        1 -> qualifierString = stringAdapter.fromJson(reader)
        2 -> offers = offersAdapter.fromJson(reader)
        3 -> cardItems = cardItemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed too, or the reader would stay on it and the next selectName
          // would fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShoppingData(
        cardTitle = cardTitle,
        qualifier_string = qualifierString,
        offers = offers,
        cardItems = cardItems
    )
  }

  override fun toJson(writer: JsonWriter, value: ShoppingData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardTitle")
    stringAdapter.toJson(writer, value.cardTitle)
    writer.name("qualifier_string")
    stringAdapter.toJson(writer, value.qualifier_string)
    writer.name("offers")
    offersAdapter.toJson(writer, value.offers)
    writer.name("cardItems")
    cardItemsAdapter.toJson(writer, value.cardItems)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShoppingData)"
}
