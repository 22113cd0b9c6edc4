/*
 * Moshi adapter that maps a TopicsItem to and from a JSON object with the keys sid, title,
 * relatedTopics, imageUrl and content. fromJson reads each known key into a local and skips the
 * others, then builds the item and requires sid and title. toJson writes all five keys in a fixed
 * order. relatedTopics is read through a list adapter of TopicsItem, so each related topic has the
 * same shape.
 */
package ai.inflection.pi.discover.data.networking.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class TopicsItemJsonAdapter(moshi: Moshi) : JsonAdapter<TopicsItem>() {
  /**
   * selectName returns a key's position in this list, so "title" gives 1 and "content" gives 4,
   * and a key not listed gives -1. The when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sid", "title",
      "relatedTopics", "imageUrl", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sid")

  private val listOfTopicsItemAdapter: JsonAdapter<List<TopicsItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TopicsItem::class.java), emptySet(),
      "relatedTopics")

  private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  override fun fromJson(reader: JsonReader): TopicsItem {
    var sid: String? = null
    var title: String? = null
    var relatedTopics: List<TopicsItem>? = null
    var imageUrl: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for sid or title throws here. A key that never appears is caught
        // only after the loop, by missingProperty.
        0 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        // relatedTopics, imageUrl and content accept an explicit null or a missing key, and then
        // stay null in the built item.
        2 -> relatedTopics = listOfTopicsItemAdapter.fromJson(reader)
        3 -> imageUrl = stringNullableAdapter.fromJson(reader)
        4 -> content = stringNullableAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TopicsItem(
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        relatedTopics = relatedTopics,
        imageUrl = imageUrl,
        content = content
    )
  }

  override fun toJson(writer: JsonWriter, value: TopicsItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value.sid)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("relatedTopics")
    listOfTopicsItemAdapter.toJson(writer, value.relatedTopics)
    writer.name("imageUrl")
    stringNullableAdapter.toJson(writer, value.imageUrl)
    writer.name("content")
    stringNullableAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TopicsItem").append(')') }
}
