package ai.inflection.pi.messaging

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioItem
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.messaging.views.MessageViewState
import ai.inflection.pi.settings.UserVoiceSetting
import ai.inflection.pi.settings.VoiceSettingsProvider
import ai.inflection.pi.user.UserCredentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ai.inflection.pi.sse.MessageSSEManagerImpl
import ai.inflection.pi.sse.SendTextCoroutine
import kotlinx.coroutines.channels.Channel
import ai.inflection.pi.messaging.effect.MessageEffect
import androidx.compose.ui.focus.FocusManager
import api.ChatHistoryApi

// The names the chat's extension and reducer files use for members the view model, its state and
// its collaborators have under other names.

val MessageViewModel.voiceSettingsProvider: VoiceSettingsProvider get() = userVoiceSettingsProvider

val MessageViewModel.messagingAnalytics: EventsTracking get() = eventsAnalytics

val MessageViewModel.messagingClient: ChatHistoryApi get() = apiService

val MessageViewModel.eventChannel: Channel<MessageEffect> get() = events

val MessageViewModel.focusManager: FocusManager? get() = focusController

/** When streamed text was last shown. */
var MessageViewModel.lastActivityTimeMillis: Long
    get() = lastActionTime
    set(value) {
        lastActionTime = value
    }

/** When the last text was sent. */
val MessageViewModel.lastSendTimeMillis: Long get() = lastTextSendTimeMs

fun MessageViewModel.extractBlockIds(data: String): List<String> = MessageViewModel.extractBlockIds(data)

fun MessageViewModel.extractCardBlockId(data: String): String? = MessageViewModel.extractCardBlockId(data)

fun MessageViewModel.extractTodoIds(data: String): List<String> = extractTodosIdFromMessage(data)

suspend fun MessageViewModel.runMessageUpdate() = MessageUpdateJob(this)()

fun CoroutineScope.fetchShoppingByImageId(model: MessageViewModel, shoppingId: String, messageId: String) =
    fetchShoppingDataWithImageId(model, shoppingId, messageId)

suspend fun fetchTodosByIds(model: MessageViewModel, ids: List<String?>, messageId: String) =
    model.fetchTodosByIds(ids, messageId)

val MessageViewState.turn: MessagingTurn get() = messagingTurn

val MessageViewState.isThinking: Boolean get() = showPiThinking

/** Replies are read aloud when voice is on in the chat. */
val MessageViewState.autoSpeak: Boolean get() = isVoiceEnabled

val MessageViewState.skipDelay: Boolean get() = shouldRemoveStreamingDelays

fun MessageType.wireName(): String = value

fun VoiceSettingsProvider.getVoiceSetting(): UserVoiceSetting = voiceSetting

fun VoiceSettingsProvider.getPreferredVoiceId(): String = preferredVoiceId

val UserVoiceSetting.voiceId: String? get() = preferredVoiceId

val UserVoiceSetting.speed: Float get() = preferredPlaybackSpeed

/** Plays the spoken form of message [sid] in the given voice and speed. */
fun AudioPlayer.play(sid: String, voiceName: String, speed: Float, volumeControl: Boolean): AudioItem =
    createAudioItem(sid, voiceName, speed, volumeControl)

fun LoginConfig.applyLoginRoute(route: LoginRoute) {
    loginMethod = route
}

/** The text typed in the composer. */
val MessageViewState.inputText: String get() = messageTextFieldValue

/** Posts [text] to [conversationId] and streams the reply into this manager's events. */
suspend fun MessageSSEManagerImpl.sendText(text: String, conversationId: String) = coroutineScope {
    SendTextCoroutine(text, conversationId, this@sendText)(this)
}

typealias ChatMessageType = MessageType

typealias InputMethod = MessageInputMode

/** The user's name for greetings: the stored first name, which the credentials hold as token. */
fun UserCredentials.displayName(): String = token

/** True until the first history of the main conversation has been shown. */
val MessageViewState.isInitialLoad: Boolean get() = isFetchingMessages

/** The most recent page of the conversation, each time it is loaded. */
fun MessageHistoryProvider.historyFlow() = getRecentMessages()

fun MessageViewModel.fetchMessageCountFromServer() = getMessageCountFromServer()
