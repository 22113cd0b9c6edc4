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
    private var mainConversationId: String = ""

    fun setMainConversationId(sid: String) {
        mainConversationId = sid
    }

    /** The conversation on screen: the main one or a reply thread selected over it. */
    @Volatile
    var conversationId: String = ""

    /** Title of the selected conversation (deep link or side menu), null for the main one. */
    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    /** Messages left in the quota; null when the server sets no limit. */
    @Volatile
    var messageCount: Int? = null

    /** When the quota was last read from the server (epoch ms); a minute later it is read again. */
    @Volatile
    var lastSendTime: Long? = null

    private var quotaRestorationDate: String? = null

    private var piAgentsEnabled: Boolean = false

    fun setPiAgentsEnabled(enabled: Boolean) {
        piAgentsEnabled = enabled
    }

    /** True for accounts without help and feedback. */
    private var helpAndSupportDisabled: Boolean? = null

    fun setHelpAndSupportDisabled(disabled: Boolean) {
        helpAndSupportDisabled = disabled
    }

    /** My stuff (reminders, to-dos, lists) comes with the agents. */
    val myStuffEnabled: Boolean? get() = piAgentsEnabled

    /** Text of the last message of the main conversation, shown on the home chat. */
    var lastMessageText: String = ""

    private val refreshes = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Conversations asked to be reloaded. */
    val refreshEvents: SharedFlow<String> = refreshes

    fun conversationId(): String = conversationId

    fun currentSid(): String = conversationId

    fun activeSid(): String = conversationId

    fun currentConversationId(): String = conversationId

    fun getCurrentConversationId(): String = conversationId

    fun conversation(): String = conversationId

    fun id(): String = conversationId

    fun setSid(sid: String) {
        conversationId = sid
    }

    fun updateConversationId(conversationId: String) {
        this.conversationId = conversationId
    }

    var remainingMessageCount: Int?
        get() = messageCount
        set(value) {
            messageCount = value
        }

    fun remainingMessageCount(): Int? = messageCount

    fun messageCount(): Int? = messageCount

    fun currentMessageCount(): Int? = messageCount

    fun setRemainingLimit(limit: Int?) {
        messageCount = limit
    }

    var lastMessageTime: Long?
        get() = lastSendTime
        set(value) {
            lastSendTime = value
        }

    fun setDataFetchedTimeStamp(time: Long) {
        lastSendTime = time
    }

    fun setLastStartChatTime(time: Long) {
        lastSendTime = time
    }

    fun currentTitle(): String? = title

    fun isEnterpriseUser(): Boolean? = helpAndSupportDisabled

    fun restoreMessage(): String? = remainingRestoreMessage()

    fun selectConversation(conversationId: String) {
        this.conversationId = conversationId
    }

    /** Back from a reply thread: [conversationId], the conversation it was replied from, is on screen again. */
    fun removeConversation(conversationId: String) {
        this.conversationId = conversationId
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
