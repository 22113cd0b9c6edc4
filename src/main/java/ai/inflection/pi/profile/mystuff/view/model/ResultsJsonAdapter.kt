/*
 * Converts Results to and from a JSON object with the keys successful, failed and notFound. Each
 * list is handed to an element-typed list adapter that Moshi supplies when this adapter is built.
 * Reading walks the object's keys once, stores each recognized value in a local, drops unknown
 * keys, and then builds Results from whatever it saw. Writing always emits all three keys in a
 * fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResultsJsonAdapter(moshi: Moshi) : JsonAdapter<Results>() {
  /**
   * The order here fixes the indices that selectName returns, so it must match the 0, 1 and 2
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("successful", "failed",
      "notFound")

  private val successfulItemsAdapter: JsonAdapter<List<SuccessfulItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SuccessfulItem::class.java),
      emptySet(), "successful")

  private val failedItemsAdapter: JsonAdapter<List<FailedItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FailedItem::class.java),
      emptySet(), "failed")

  private val notFoundItemsAdapter: JsonAdapter<List<NotFoundItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotFoundItem::class.java),
      emptySet(), "notFound")

  override fun fromJson(reader: JsonReader): Results? {
    var successfulItems: List<SuccessfulItem>? = null
    var failedItems: List<FailedItem>? = null
    var notFoundItems: List<NotFoundItem>? = null
    reader.beginObject()
    // A key that appears twice overwrites the earlier value, and a key that never appears leaves
    // its list null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> successfulItems = successfulItemsAdapter.fromJson(reader)
        1 -> failedItems = failedItemsAdapter.fromJson(reader)
        2 -> notFoundItems = notFoundItemsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Results(
        successful = successfulItems,
        failed = failedItems,
        notFound = notFoundItems
    )
  }

  override fun toJson(writer: JsonWriter, value: Results?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successful")
    successfulItemsAdapter.toJson(writer, value.successful)
    writer.name("failed")
    failedItemsAdapter.toJson(writer, value.failed)
    writer.name("notFound")
    notFoundItemsAdapter.toJson(writer, value.notFound)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Results)"
}
