package ai.inflection.pi.messaging

import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.audio.AudioPlayer
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.messaging.views.ChildConversation
import ai.inflection.pi.messaging.views.MessageEntry
import ai.inflection.pi.messaging.views.MessageNode
import ai.inflection.pi.messaging.views.MessageViewState
import ai.inflection.pi.permission.PermissionRequestStore
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.Shopping
import ai.inflection.pi.settings.UserSettingsManager
import ai.inflection.pi.settings.VoiceSettingsProvider
import ai.inflection.pi.sse.MessageSSEManagerImpl
import ai.inflection.pi.sse.SSEMessageEvent
import ai.inflection.pi.user.UserCredentials
import ai.inflection.pi.voicecall.VoiceCallAnalytics
import android.text.format.DateUtils
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ChatHistoryApi
import com.halilibo.richtext.commonmark.MarkdownParseOptions as CommonMarkdownParseOptions
import com.halilibo.richtext.commonmark.CommonmarkAstNodeParser
import com.halilibo.richtext.markdown.node.AstDocument
import com.halilibo.richtext.markdown.node.AstNode
import com.halilibo.richtext.markdown.node.AstNodeLinks
import com.halilibo.richtext.markdown.node.AstText
import com.skydoves.sandwich.getOrThrow
import connectivity.NetworkConnectivityStream
import conversation.ConversationManager
import dispatchers.IoDispatcher
import ai.inflection.pi.messaging.effect.MessageEffect
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogTags
import loginprompt.LoginPromptAction
import loginprompt.LoginPromptManager
import remoteconfig.RemoteConfigStore
import resources.StringResourceProvider
import retrofit2.Retrofit
import java.util.Calendar
import java.util.UUID
import kotlin.math.abs

/**
 * The collectors and fetch helpers started from this class take the instance as an argument, so
 * they work through its public members.
 */
class MessageViewModel(
    val sseManager: MessageSSEManagerImpl,
    val audioPlayer: AudioPlayer,
    val userVoiceSettingsProvider: VoiceSettingsProvider,
    val userSettingsManager: UserSettingsManager,
    val userInfoProvider: UserCredentials,
    val messageHistoryProvider: MessageHistoryProvider,
    private val loginPromptManager: LoginPromptManager,
    val analytics: AnalyticsSink,
    val eventsAnalytics: EventsTracking,
    val loginSessionDataManager: LoginConfig,
    val connectivityStream: NetworkConnectivityStream,
    val remoteConfigStore: RemoteConfigStore,
    val permissionRequestTracker: PermissionRequestStore,
    val conversationManager: ConversationManager,
    val stringResourceProvider: StringResourceProvider,
    retrofit: Retrofit,
    private val repository: Shopping,
    val ioDispatcher: IoDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Built once from the injected Retrofit. getMessageCountFromServer uses it for the start-chat
     * call that returns the remaining quota.
     */
    val apiService: ChatHistoryApi = retrofit.create(ChatHistoryApi::class.java)
    /**
     * With autolinking off, bare URLs in message text stay plain text rather than becoming link
     * nodes.
     */
    private val markdownParser = CommonmarkAstNodeParser(
        CommonMarkdownParseOptions(autolink = false)
    )
    /**
     * A default Channel is a rendezvous channel, so the send in handleLoginAction suspends until
     * the screen receives. Through receiveAsFlow, each effect reaches only one collector and is
     * not replayed the way a StateFlow value would be.
     */
    val events = Channel<MessageEffect>()
    val eventState = events.receiveAsFlow()

    /**
     * The initial MessageViewState is built on first access. uiState reads the current value
     * directly without subscribing.
     */
    private val _uiState by lazy { MutableStateFlow(MessageViewState()) }
    val uiStateFlow: StateFlow<MessageViewState> by lazy { _uiState.asStateFlow() }

    val uiState: MessageViewState
        get() = _uiState.value

    private val _voiceButtonStateFlow = MutableStateFlow(false)
    val voiceButtonStateFlow: StateFlow<Boolean> = _voiceButtonStateFlow.asStateFlow()
    private val _loginPromptFlow = MutableStateFlow<LoginPromptAction?>(null)
    val loginPromptFlow: StateFlow<LoginPromptAction?> = _loginPromptFlow.asStateFlow()

    /**
     * Supplied by the screen. While it is null, the safe calls in onCallPi,
     * onRecordPermissionResult and showLoginPromptIfNeeded do nothing.
     */
    var loginPromptCallback: LoginDialogPresenter? = null
    private val _selectionDialog = MutableStateFlow(false)
    /**
     * Set true by showVoicePermissionPromptIfNeeded when the settings manager reports a toast is
     * due, and set false by onClearFlag(AUDIO_PERMISSION).
     */
    val permissionDialogVisibleState: StateFlow<Boolean> = _selectionDialog
    var actionJob: Job? = null
    private val _rationaleDialogVisibleState = MutableStateFlow(false)
    /**
     * Set true by showVoicePermissionPromptIfNeeded when a session break is due, and set false by
     * onClearFlag(INITIAL).
     */
    val rationaleDialogVisibleState: StateFlow<Boolean> = _rationaleDialogVisibleState

    // The shopping panel: whether it is open, the card item picked in it and whether that item's
    // detail shows.
    val voiceEnabled = mutableStateOf(false)
    val voiceFlagState = mutableStateOf(false)
    /**
     * Holds a CardItem or null. It is plain Compose state, so writes recompose readers without
     * going through uiStateFlow.
     */
    val loginPromptState = mutableStateOf<CardItem?>(null)

    var inputText: String = ""
    var focusController: FocusManager? = null
    var lastActionTime = 0L
    /**
     * Stamped with System.currentTimeMillis after each sendText. The one-minute quota window
     * compares against conversationManager.lastSendTime instead.
     */
    var lastTextSendTimeMs = 0L

    init {
        // The stream collector and the history collector run for as long as viewModelScope lives.
        viewModelScope.launch(ioDispatcher) {
            // with(sseManager) makes the SSE manager the innermost receiver, so events here is its
            // SharedFlow, which is the type collectMergedEvents extends, and not this class's
            // Channel.
            with(sseManager) {
                events.collectMergedEvents()
            }
        }

        viewModelScope.launch(ioDispatcher) {
            HistoryLoadCollector(this@MessageViewModel).start()
        }

        // Older pages, fetched while scrolling back, go in before the messages shown.
        viewModelScope.launch(ioDispatcher) {
            collectHistory()
        }

        viewModelScope.launch(ioDispatcher) {
            observeConnection()
        }

        viewModelScope.launch(ioDispatcher) {
            // The settings observer is switched to the main dispatcher while still living in
            // viewModelScope, so it is cancelled together with the other collectors.
            withContext(mainDispatcher) {
                observeSettings()
            }
        }
    }

    /**
     * Returns at once. On success it copies remainingLimit and the restoration date into
     * conversationManager and mirrors both into the UI state. On failure it only logs, leaving
     * count and state unchanged.
     */
    fun getMessageCountFromServer() {
        viewModelScope.launch(ioDispatcher) {
            val response = try {
                apiService.getStartChat().getOrThrow()
            } catch (e: Exception) {
                // Cancellation is rethrown so that the coroutine still stops when viewModelScope
                // ends, instead of being logged as a fetch failure.
                if (e is CancellationException) throw e
                Log.e(LogTags.forClass(this@MessageViewModel), "Failed to fetch message count", e)
                return@launch
            }
            conversationManager.messageCount = response.remainingLimit
            conversationManager.setQuotaRestorationDate(response.quotaRestorationDate)
            // This timestamp opens the one-minute window that onSubmitText checks, so only a
            // successful refresh restarts it.
            conversationManager.lastSendTime = Calendar.getInstance().timeInMillis
            updateUiStateSafely {
                copy(
                    remainingMessageCount = conversationManager.messageCount,
                    quotaRestorationDate = conversationManager.getQuotaRestorationDate()
                )
            }
        }
    }

    /** Collects the SSE manager's events into this view model's state (SseEventCollector). */
    private suspend fun SharedFlow<SSEMessageEvent>.collectMergedEvents() =
        SseEventCollector(this@MessageViewModel).start()

    /**
     * Both helpers go through MutableStateFlow.update, which retries the transform when another
     * thread changed the value meanwhile. The lambda can therefore run more than once and should
     * only build a new state.
     */
    fun updateUiState(uiState: (MessageViewState) -> MessageViewState) {
        _uiState.update(uiState)
    }

    private fun updateUiStateSafely(transform: MessageViewState.() -> MessageViewState) {
        _uiState.update { it.transform() }
    }

    /**
     * Only logs. The launched collectors end because viewModelScope is cancelled when the view
     * model is cleared.
     */
    override fun onCleared() {
        Log.d(LogTags.forClass(this), "Cleared")
    }

    /**
     * Only AUDIO_PERMISSION and INITIAL hide a dialog; every other type is ignored.
     */
    fun onClearFlag(type: MessageType) {
        when (type) {
            MessageType.AUDIO_PERMISSION -> {
                _selectionDialog.value = false
            }

            MessageType.INITIAL -> {
                _rationaleDialogVisibleState.value = false
            }

            else -> {}
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher. Logged-in users get a CallPi effect, and others
     * get the Welcome login route followed by the login dialog.
     */
    fun onCallPi() {
        viewModelScope.launch {
            focusController?.clearFocus(false)
            if (loginPromptManager.isLoggedIn()) {
                handleLoginAction(MessageEffect.CallPi)
            } else {
                loginSessionDataManager.loginMethod = LoginRoute.Welcome
                loginPromptCallback?.showLoginDialog()
            }
        }
    }

    /**
     * When granted, it records analytics, clears both flags and starts the call through the
     * callback.
     */
    fun onRecordPermissionResult(granted: Boolean, shouldShowRationale: Boolean) {
        viewModelScope.launch {
            if (granted) {
                analytics.track(VoiceCallAnalytics.AUDIO_PERMISSION_GRANTED)
                updateUiStateSafely {
                    copy(
                        showPermissionRequestRationale = false,
                        voiceSelectionModelState = false
                    )
                }
                loginPromptCallback?.startVoiceCall()
            } else {
                analytics.track(VoiceCallAnalytics.AUDIO_PERMISSION_DENIED)
                // When denied and there was neither an earlier request nor a system rationale, a
                // ShowPermissionRationale effect is sent. Otherwise the rationale flag in the UI
                // state is set.
                if (!permissionRequestTracker.wasRequested() &&
                    !shouldShowRationale
                ) {
                    handleLoginAction(MessageEffect.ShowPermissionRationale)
                } else {
                    updateUiStateSafely { copy(showPermissionRequestRationale = true) }
                }
            }
        }
    }

    /**
     * Nothing is sent while a login prompt is shown. The text is read from uiState.inputText when
     * the IO coroutine runs, not when this method is called.
     */
    fun onSubmitText() {
        if (showLoginPromptIfNeeded()) return

        if (!conversationManager.conversationId.isNullOrEmpty()) {
            viewModelScope.launch(ioDispatcher) {
                val msg = uiState.inputText
                loginPromptManager.clear()
                val currentTimeMs = Calendar.getInstance().timeInMillis
                // lastSendTime is set by getMessageCountFromServer; while it is unknown the count
                // is refreshed from the server. abs also counts a clock that moved backwards as
                // elapsed time. Example: a last send at 10:00:00 and now 10:00:59 decrements
                // locally, while 10:01:00 refreshes from the server.
                val lastSendTime = conversationManager.lastSendTime
                if (lastSendTime == null || abs(
                        currentTimeMs - lastSendTime
                    ) >= DateUtils.MINUTE_IN_MILLIS
                ) {
                    getMessageCountFromServer()
                } else {
                    // A null count stays null. Example: a count of 1 becomes 0 here, and input is
                    // then disabled below.
                    conversationManager.messageCount =
                        conversationManager.messageCount?.minus(1)
                }
                // The user's message gets a random UUID and is appended locally before any reply
                // arrives. Its node ids derive from that UUID.
                val userMessage = toMessageView(
                    ChatMessage(
                        id = UUID.randomUUID().toString(),
                        text = msg,
                        author = MessageSender.USER,
                        null
                    )
                )
                // Input stays enabled unless the count is exactly 0, so an unknown count keeps it
                // enabled. When the refresh branch ran, its server call is still in flight, so the
                // count written here is the previous one until that call updates the state.
                updateUiStateSafely {
                    copy(
                        isInputEnabled = conversationManager.messageCount != 0,
                        showPiThinking = true,
                        messageTextFieldValue = "",
                        messagingTurn = MessagingTurn.PI,
                        messages = messages + userMessage,
                        remainingMessageCount = conversationManager.messageCount,
                        quotaRestorationDate = conversationManager.getQuotaRestorationDate()
                    )
                }

                // turn_number carries the remaining message count, or 0 when that count is
                // unknown.
                eventsAnalytics.track(
                    EventsTrack(
                        name = "chat_session:message_send",
                        properties = mapOf(
                            "message_length" to msg.length,
                            "message_type" to ChatMessageType.TEXT.value,
                            "turn_number" to (conversationManager.messageCount ?: 0),
                            "conversation_id" to conversationManager.conversationId,
                            "input_method" to InputMethod.KEYBOARD.value,
                        )
                    )
                )

                sseManager.sendText(msg, conversationManager.conversationId)
                lastTextSendTimeMs = System.currentTimeMillis()
            }

        } else {
            // With no conversation yet (a new user, or a reply thread), one is created first and
            // the text is sent from there.
            viewModelScope.launch(ioDispatcher) {
                createConversationIdCoroutine()
            }
        }
    }

    /**
     * Any action other than NO_ACTION shows the dialog and returns true. The route records whether
     * login is REQUIRED, and focus is cleared before the dialog opens on viewModelScope.
     */
    private fun showLoginPromptIfNeeded(): Boolean {
        val loginPromptAction = loginPromptManager.checkAction()
        if (loginPromptAction != LoginPromptAction.NO_ACTION) {
            loginSessionDataManager.loginMethod =
                LoginRoute.Home(loginPromptAction == LoginPromptAction.REQUIRED)
            viewModelScope.launch {
                focusController?.clearFocus(false)
                loginPromptCallback?.showLoginDialog()
            }
            return true
        }
        return false
    }

    /**
     * This runs again for every history emission and starts one fetch per message with a card
     * block; each fetch stores its result under the message id.
     */
    fun processCardBlocks(messages: List<MessageEntry>) {
        // There are three independent passes over the same list, one per block type, so a message
        // naming several block types starts several fetches. The reminder pass uses the first
        // id="..." attribute found anywhere in the text.
        val reminderBlocks = filterMessagesByCardBlock("reminderCardBlock", messages)
        if (reminderBlocks.isNotEmpty()) {
            reminderBlocks.forEach { messageEntry ->
                val blockTextItems = extractBlockIds(messageEntry.data.text)
                val messageId = messageEntry.data.id
                viewModelScope.launch(ioDispatcher) {
                    fetchReminders(this@MessageViewModel, blockTextItems, messageId)
                }
            }
        } else {
            Log.d(
                LogTags.forClass(this@MessageViewModel),
                "No reminder cardBlock found in any message"
            )
        }
        val todosBlocks = filterMessagesByCardBlock("todoBlock", messages)
        if (todosBlocks.isNotEmpty()) {
            todosBlocks.forEach { messageEntry ->
                val blockTodosItems = extractTodosIdFromMessage(messageEntry.data.text)
                val messageId = messageEntry.data.id
                viewModelScope.launch(ioDispatcher) {
                    fetchTodosByIds(blockTodosItems, messageId)
                }
            }
        } else {
            Log.d(
                LogTags.forClass(this),
                "No todo list cardBlock found in any message"
            )
        }
        // An empty or missing id is turned into "" and skipped, so such a message starts no
        // shopping fetch.
        val shoppingBlocks = filterMessagesByCardBlock("cardBlock", messages)
        if (shoppingBlocks.isNotEmpty()) {
            shoppingBlocks.forEach { messageEntry ->
                val blockTextItem = extractCardBlockId(messageEntry.data.text) ?: ""
                if (blockTextItem.isNotEmpty()) {
                    val messageId = messageEntry.data.id
                    viewModelScope.launch(ioDispatcher) {
                        fetchShoppingDataWithImageId(this@MessageViewModel, blockTextItem, messageId)
                    }
                }
            }
        } else {
            Log.d(LogTags.forClass(this@MessageViewModel), "No shopping list cardBlock found in any message")
        }
    }

    /**
     * Keeps the input order, with one entry per message.
     */
    fun mapMessagesToViews(messages: List<ChatMessage>) =
        ArrayList<MessageEntry>().apply {
            for (message in messages) {
                add(toMessageView(message))
            }
        }

    /**
     * Example: "Hi\n\nThere[!!!x]" is cut to "Hi\n\nThere" and parsed into two paragraph nodes
     * with ids <id>-0 and <id>-1.
     */
    fun toMessageView(chatMessage: ChatMessage): MessageEntry {
        // Everything from the first "[!!!" marker on is not rendered
        val cleanedMessage = chatMessage.text
            .let { text ->
                val index = text.indexOf("[!!!")
                if (index != -1) text.substring(0, index).trim() else text
            }
        val parsed = markdownParser.parse(cleanedMessage)
        // Blank text, including text that held only the marker, yields one empty text node so that
        // the entry still has a node to render.
        val entries: List<MessageNode> = if (cleanedMessage.isBlank()) {
            listOf(
                MessageNode(
                    nodeId = "${chatMessage.id}-0",
                    astNode = AstNode(AstText(""), AstNodeLinks())
                )
            )
        } else {
            require(parsed.type == AstDocument) {
                "Lazy Markdown rendering requires root level node to have a type of AstDocument."
            }
            val result = mutableListOf<MessageNode>()
            var childNode = parsed.links.firstChild
            var index = 0
            // Walks only the root's direct children through firstChild and next. Nested nodes stay
            // inside their top-level node, and the running index gives each top-level node an id
            // that is unique within the message.
            while (childNode != null) {
                result.add(
                    MessageNode(
                        nodeId = "${chatMessage.id}-$index",
                        astNode = childNode
                    )
                )
                index++
                childNode = childNode.links.next
            }
            result
        }
        // The child conversation, when present, is copied field by field into the view type. A
        // null one stays null.
        return MessageEntry(
            data = chatMessage,
            childConversation = chatMessage.childConversation?.let {
                ChildConversation(
                    sid = it.sid,
                    title = it.title,
                    mode = it.mode,
                    messageCount = it.messageCount
                )
            },
            nodes = entries

        )
    }

    fun extractTodosIdFromMessage(data: String): List<String> {
        val regex = """todoBlock\s+id="([^"]+)"""".toRegex()
        val allIds = mutableListOf<String>()
        val matches = regex.findAll(data)
        for (matchResult in matches) {
            val contentInsideQuotes = matchResult.groupValues[1]
            val ids = contentInsideQuotes.split(",").map { it.trim() }
            allIds.addAll(ids)
        }
        Log.d(LogTags.forClass(this), "extractTodosIdFromMessage: Found ${allIds.size} todo IDs: $allIds")
        return allIds
    }

    /**
     * Sends any MessageEffect, not only login ones. The send runs on the main dispatcher and
     * suspends until the screen receives it.
     */
    suspend fun handleLoginAction(action: MessageEffect) {
        withContext(mainDispatcher) { events.send(action) }
    }

    companion object {

        /**
         * Returns only the first match. Example: cardBlock id="x-1" gives x-1, while an id with
         * other characters, such as an underscore, does not match at that spot.
         */
        fun extractCardBlockId(data: String): String? {
            val regex = """cardBlock\s+id="([a-zA-Z0-9-]+)"""".toRegex()
            val matchResult = regex.find(data)
            return matchResult?.groups?.get(1)?.value
        }

        /**
         * Takes the first id="..." anywhere in the text, whatever block it belongs to, and splits
         * it on commas. Example: id="r1, r2" gives [r1, r2], and text with no id gives an empty
         * list.
         */
        fun extractBlockIds(data: String): List<String> {
            val regex = """id="([^"]+)"""".toRegex()
            val matchResult = regex.find(data)
            val contentinsideQuotes = matchResult?.groups?.get(1)?.value
            return contentinsideQuotes?.split(",")?.map { it.trim() } ?: emptyList()
        }

        /**
         * A message qualifies when the block name appears anywhere in its text, ignoring case. The
         * returned list keeps the input order.
         */
        fun filterMessagesByCardBlock(
            blockType: String,
            messages: List<MessageEntry>,
        ): ArrayList<MessageEntry> {
            val filteredMessages = arrayListOf<MessageEntry>()
            for (message in messages) {
                if (message.data.text.contains(
                        blockType,
                        ignoreCase = true
                    )
                ) {
                    filteredMessages.add(message)
                }
            }
            return filteredMessages
        }

        /**
         * The toast check comes first, and the session-break check is consulted only when no toast
         * is due, so at most one dialog opens per call. Each branch records the showing in the
         * settings manager so that the same prompt is not raised again.
         */
        fun showVoicePermissionPromptIfNeeded(viewModel: MessageViewModel) {
            val manager = viewModel.userSettingsManager
            when {
                manager.shouldShowToast() -> {
                    viewModel._selectionDialog.value = true
                    manager.recordToastShown()
                }
                manager.shouldShowSessionBreak() -> {
                    viewModel._rationaleDialogVisibleState.value = true
                    manager.startSession()
                }
            }
        }
    }

    /**
     * Wraps the name and properties unchanged into one EventsTrack.
     */
    fun trackEvent(name: String, properties: Map<String, Any>) {
        eventsAnalytics.track(EventsTrack(name = name, properties = properties))
    }

    /**
     * The element goes out as action_type, and is_voice_enabled is sent as a constant true in this
     * event.
     */
    fun trackVoiceButtonClick(element: String) {
        val eventTrack = EventsTrack(
            name = "chat_session:voice_button_click",
            properties = mapOf(
                "action_type" to element,
                "is_voice_enabled" to true
            )
        )
        eventsAnalytics.track(eventTrack)
    }

}
