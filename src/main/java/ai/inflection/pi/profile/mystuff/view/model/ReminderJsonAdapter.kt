/*
 * Converts a Reminder to and from a JSON object with thirteen keys, sharing one Moshi adapter per
 * value type (string, long, boolean) across all fields of that type. fromJson matches each key by
 * its index in a fixed option table and collects values in locals, then builds the Reminder once
 * the object closes. toJson writes all thirteen keys in one fixed order.
 */
package ai.inflection.pi.profile.mystuff.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReminderJsonAdapter(moshi: Moshi) : JsonAdapter<Reminder>() {
  /**
   * Each name's position here is the index selectName returns, so the numbered branches in
   * fromJson must follow this exact order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId",
      "conversationId", "title", "description", "scheduledAt", "timezone", "schedule",
      "status", "priority", "createdAt", "updatedAt", "isChecked")

  /**
   * This one adapter serves all ten string fields, on both read and write.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed Long type lets a missing timestamp stay null; createdAt and updatedAt share this
   * adapter.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "createdAt")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isChecked")

  override fun fromJson(reader: JsonReader): Reminder {
    var id: String? = null
    var userId: String? = null
    var conversationId: String? = null
    var title: String? = null
    var description: String? = null
    var scheduledAt: String? = null
    var timezone: String? = null
    var schedule: String? = null
    var status: String? = null
    var priority: String? = null
    var createdAt: Long? = null
    var updatedAt: Long? = null
    var isChecked: Boolean? = null
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> userId = stringAdapter.fromJson(reader)
        2 -> conversationId = stringAdapter.fromJson(reader)
        3 -> title = stringAdapter.fromJson(reader)
        4 -> description = stringAdapter.fromJson(reader)
        5 -> scheduledAt = stringAdapter.fromJson(reader)
        6 -> timezone = stringAdapter.fromJson(reader)
        7 -> schedule = stringAdapter.fromJson(reader)
        8 -> status = stringAdapter.fromJson(reader)
        9 -> priority = stringAdapter.fromJson(reader)
        10 -> createdAt = longAdapter.fromJson(reader)
        11 -> updatedAt = longAdapter.fromJson(reader)
        12 -> isChecked = booleanAdapter.fromJson(reader)

        -1 -> {
          // selectName gives -1 for a name not in options; the name and its whole value, nested or
          // not, are skipped so the reader stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen leaves its field null, so an empty object {} yields a Reminder with all
    // thirteen fields null.
    return Reminder(
        id = id,
        userId = userId,
        conversationId = conversationId,
        title = title,
        description = description,
        scheduledAt = scheduledAt,
        timezone = timezone,
        schedule = schedule,
        status = status,
        priority = priority,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isChecked = isChecked
    )
  }

  override fun toJson(writer: JsonWriter, value: Reminder?) {
    // A null Reminder throws here instead of being written as JSON null; callers needing that wrap
    // this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("conversationId")
    stringAdapter.toJson(writer, value.conversationId)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("scheduledAt")
    stringAdapter.toJson(writer, value.scheduledAt)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("schedule")
    stringAdapter.toJson(writer, value.schedule)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("priority")
    stringAdapter.toJson(writer, value.priority)
    writer.name("createdAt")
    longAdapter.toJson(writer, value.createdAt)
    writer.name("updatedAt")
    longAdapter.toJson(writer, value.updatedAt)
    writer.name("isChecked")
    booleanAdapter.toJson(writer, value.isChecked)
    writer.endObject()
  }

  /**
   * The capacity 30 is the exact label length: 21 characters for the prefix with its opening
   * parenthesis, 8 for Reminder and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Reminder").append(')') }
}
