package conversation

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The conversation state shared by the screens: which conversation is open, the message quota the
 * server reported (start chat) and the account flags that came with it.
 */
class ConversationManager {
    /** The main conversation from start chat. */
    var mainConversationId: String = ""

    /** The conversation on screen: the main one or a reply thread selected over it. */
    @Volatile
    var conversationId: String = ""

    /** Title of the selected conversation (deep link or side menu), null for the main one. */
    var title: String? = null

    /** Messages left in the quota; null when the server sets no limit. */
    @Volatile
    var messageCount: Int? = null

    /** When the quota was last read from the server (epoch ms); a minute later it is read again. */
    @Volatile
    var lastSendTime: Long? = null

    private var quotaRestorationDate: String? = null

    var piAgentsEnabled: Boolean = false

    /** True for accounts without help and feedback. */
    var helpAndSupportDisabled: Boolean? = null

    /** My stuff (reminders, to-dos, lists) comes with the agents. */
    val myStuffEnabled: Boolean? get() = piAgentsEnabled

    /** Text of the last message of the main conversation, shown on the home chat. */
    var lastMessageText: String = ""

    private val refreshes = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Conversations asked to be reloaded. */
    val refreshEvents: SharedFlow<String> = refreshes

    fun selectConversation(conversationId: String) {
        this.conversationId = conversationId
    }

    /** Closes [conversationId]; when it was on screen, the main conversation comes back. */
    fun removeConversation(conversationId: String) {
        if (this.conversationId == conversationId) {
            this.conversationId = mainConversationId
            title = null
        }
    }

    /** The conversation whose last message the home chat shows. */
    fun lastSeenSid(): String = mainConversationId

    fun updateLastMessageText(text: String) {
        lastMessageText = text
    }

    fun refresh(conversationId: String) {
        refreshes.tryEmit(conversationId)
    }

    fun setQuotaRestorationDate(date: String?) {
        quotaRestorationDate = date
    }

    fun getQuotaRestorationDate(): String? = quotaRestorationDate

    /** When the quota comes back, for "N messages remaining until …"; the raw value if unparsable. */
    fun remainingRestoreMessage(): String? {
        val date = quotaRestorationDate ?: return null
        return runCatching {
            DateTimeFormatter.ofPattern("MMM d, h:mm a", Locale.getDefault())
                .format(Instant.parse(date).atZone(ZoneId.systemDefault()))
        }.getOrDefault(date)
    }
}
