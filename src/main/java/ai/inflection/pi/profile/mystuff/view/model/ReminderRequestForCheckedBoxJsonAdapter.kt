/*
 * Reads and writes ReminderRequestForCheckedBox as a JSON object with the single key isChecked,
 * passing the value through a Moshi boolean adapter.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReminderRequestForCheckedBoxJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReminderRequestForCheckedBox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isChecked")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java, emptySet(),
      "isChecked")

  override fun fromJson(reader: JsonReader): ReminderRequestForCheckedBox {
    var isChecked: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only isChecked is kept; any other key is skipped with its value, and a missing key leaves
      // the flag null.
      when (reader.selectName(options)) {
        0 -> isChecked = booleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReminderRequestForCheckedBox(
        isChecked = isChecked
    )
  }

  override fun toJson(writer: JsonWriter, value: ReminderRequestForCheckedBox?) {
    // Passing null throws instead of writing JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value.isChecked)
    writer.endObject()
  }

  /**
   * Capacity 50 matches the label length: 21 for the prefix, 28 for the class name, 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReminderRequestForCheckedBox").append(')') }
}
