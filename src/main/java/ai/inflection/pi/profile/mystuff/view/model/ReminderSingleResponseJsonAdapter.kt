/*
 * Reads and writes ReminderSingleResponse as an object with one required reminder key, passing the
 * nested object to Moshi's adapter for Reminder.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReminderSingleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ReminderSingleResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reminder")

  private val reminderAdapter: JsonAdapter<Reminder> = moshi.adapter(Reminder::class.java,
      emptySet(), "reminder")

  override fun fromJson(reader: JsonReader): ReminderSingleResponse {
    var reminder: Reminder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for reminder fails at once with an unexpected-null error, since
        // the property is non-null.
        0 -> reminder = reminderAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("reminder", "reminder", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, construction fails with a missing-property error; so {} is
    // rejected, while extra keys are skipped.
    return ReminderSingleResponse(
        reminder = reminder ?: throw Util.missingProperty("reminder", "reminder", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ReminderSingleResponse?) {
    // Null input throws; wrap the adapter with nullSafe() to write JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reminder")
    reminderAdapter.toJson(writer, value.reminder)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReminderSingleResponse").append(')') }
}
