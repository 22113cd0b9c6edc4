/*
 * Reads and writes FailedItem, which has no properties, as an empty JSON object. fromJson walks
 * the object only to consume it and then builds a new FailedItem. toJson emits an empty object for
 * any non-null value and throws on null.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class FailedItemJsonAdapter(moshi: Moshi): JsonAdapter<FailedItem>()
{
  private val options: JsonReader.Options

  public override fun toString(): String
  {
    return "GeneratedJsonAdapter(" + "FailedItem" + ')'
  }
  public override fun fromJson(reader: JsonReader): FailedItem?
  {
    reader.beginObject()
    while (reader.hasNext())
    {
      // The options table is empty, so every name yields -1 and each name and its value is
      // skipped.
      if (reader.selectName(this.options) == -1)
      {
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    val item: FailedItem = FailedItem()
    return item
  }
  public override fun toJson(writer: JsonWriter, value_: FailedItem?)
  {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.endObject()
  }
  init
  {
    val names: JsonReader.Options = JsonReader.Options.of()
    this.options = names
  }
}
