/*
 * Converts history records from the network into chat messages and formats date strings as English
 * weekday names; the history collector maps each fetched page through toChatMessage.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.ChatMessage
import ai.inflection.pi.messaging.networking.HistoryMessages
import ai.inflection.pi.messaging.networking.ChildConversation as ChildConversationModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MessageUtils {

    /**
     * Direction matching is exact and case-sensitive: "inbound" becomes USER, "outbound" becomes
     * PI, and any other value, in any other case, becomes UNKNOWN.
     */
    @JvmStatic
    fun toChatMessage(model: HistoryMessages): ChatMessage = ChatMessage(
        id = model.sid,
        text = model.text,
        author = when (model.direction) {
            "inbound" -> MessageSender.USER
            "outbound" -> MessageSender.PI
            else -> MessageSender.UNKNOWN
        },
        isStaticMessage = false,
        isMessageLoading = false,
        child = model.childConversation?.toChildConversation(),
    )

    private fun ChildConversationModel.toChildConversation(): ChildConversation = ChildConversation(
        sid = sid,
        title = title,
        mode = mode,
        messageCount = messageCount,
    )

    @JvmStatic
    fun formatDayOfWeek(dateString: String?): String? {
        // Null input returns null, while a non-null string that does not fit this pattern makes
        // parse throw ParseException rather than return null.
        val inputFormat = SimpleDateFormat("MMM d, yyyy h:mm a z", Locale.ENGLISH)
        val date: Date? = dateString?.let { inputFormat.parse(it) }
        val outputFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)
        return if (date != null) outputFormat.format(date) else null
    }
}
