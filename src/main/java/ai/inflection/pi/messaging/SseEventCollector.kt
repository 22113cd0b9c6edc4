package ai.inflection.pi.messaging

import ai.inflection.pi.messaging.networking.ChatMessage
import ai.inflection.pi.analytics.Event
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.sse.SSEMessageEvent
import ai.inflection.pi.sse.SseErrorType
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogTag
import java.util.UUID

/**
 * Turns the server-sent event stream into chat UI updates. Each event is folded into local copies
 * of the turn, thinking flag, message list and error flag, which are then written back in one
 * state update unless the event cannot be applied. A ReceivedMessageEvent gives the pending user
 * message its server sid, a MessageEvent appends an empty Pi message, partial events fill that
 * message through a text buffer on the model, and a FinishMessageEvent flushes whatever is left.
 * The buffer, the last flush time and the send time live on the model, so they persist across
 * events.
 */
class SseEventCollector(
    private val model: MessageViewModel,
) {
    /**
     * Suspends for as long as the events flow keeps emitting; collect calls emit for one event at
     * a time, so the pacing delay at the end of emit also holds back the next event.
     */
    suspend fun start() {
        model.sseManager.events.collect(SseEventHandler(model))
    }

    /**
     * Keeps no state of its own; everything that must carry over between events is kept on the
     * model.
     */
    private class SseEventHandler(
        private val model: MessageViewModel,
    ) : FlowCollector<SSEMessageEvent> {
        override suspend fun emit(event: SSEMessageEvent) {
            // Snapshots taken before the event is handled; they are changed locally and written
            // back together in the single update near the end.
            var turn = model.uiState.turn
            var isThinking = model.uiState.isThinking
            var messages = model.uiState.messages
            // Set only for error types that neither of the two named error branches handles.
            var error = false
            // Set when streamed text can't be appended to a Pi message; the UI state is then left untouched
            var skipUpdate = false

            when (event) {
                is SSEMessageEvent.ReceivedMessageEvent -> {
                    Log.d(LogTag.tagFor(model), "SSE received")

                    // Gives the pending user message the server sid. Messages already
                    // holding that sid are filtered out before the copy with the sid is appended.
                    // The pending message is the user's message sent just before this stream
                    // opened; it carries the id onSubmitText gave it until now, and its copy
                    // with the sid takes its place.
                    messages.lastOrNull()?.data?.let { lastData ->
                        if (lastData.author == MessageSender.USER) {
                            // For example, with messages [A, U] where U holds a local id and
                            // event.sid is S, this yields [A, U with id S], after dropping any
                            // earlier message already holding S; if the last message is not the
                            // user's, the list is unchanged.
                            messages =
                                messages.dropLast(1).filter { it.data.id != event.sid } +
                                    model.toMessageView(lastData.copy(id = event.sid))
                        }
                    }
                }
                is SSEMessageEvent.MessageEvent -> {
                    Log.d(LogTag.tagFor(model), "SSE message")

                    // The empty Pi message carries the stream's sid and is the message that the
                    // following partial events append to.
                    messages =
                        messages +
                        model.toMessageView(ChatMessage(event.sid, "", MessageSender.PI,
                            isStaticMessage = false,
                            isMessageLoading = false,
                            child = null
                        ))

                    // Playback is keyed by the stream's sid; the voice comes from the saved
                    // setting and falls back to the preferred voice id when the saved one is null.
                    if (model.uiState.autoSpeak) {
                        val voice = model.voiceSettingsProvider
                        val voiceName = voice.getVoiceSetting().voiceId ?: voice.getPreferredVoiceId()
                        val play = model.audioPlayer
                        play.play(
                            event.sid,
                            voiceName,
                            voice.getVoiceSetting().speed,
                            false
                        )
                    }
                }
                is SSEMessageEvent.PartialMessageEvent -> {
                    Log.d(LogTag.tagFor(model), "SSE partial")
                    // When the last message is not Pi's, the chunk is neither buffered nor shown,
                    // and the state update is skipped.
                    val lastData = messages.lastOrNull()?.data
                    if (lastData?.author == MessageSender.PI) {
                        val message = messages.last().data
                        // The buffer already holds this chunk when the flush thresholds are
                        // checked.
                        model.inputText += event.text

                        val currentTimeMs = System.currentTimeMillis()
                        val eventText = event.text
                        val hasWord = eventText.contains(" ") || eventText.contains("\n") || eventText.contains(
                            "."
                        )
                        // For example, chunk "Hel" arriving 100 ms after the last flush, with a
                        // 3-character buffer and no space, newline or period, is held; if the next
                        // chunk is "lo " it contains a space, so "Hello " is flushed.
                        // lastActivityTimeMillis changes only on a flush, so the 300 ms counts
                        // from the last flush.
                        val shouldUpdate =
                                currentTimeMs - model.lastActivityTimeMillis > 300L || // Time threshold passed
                                model.inputText.length > 30 ||                             // Buffer limit exceeded
                                hasWord                                                        // Word boundary encountered

                        if (shouldUpdate) {
                            // The thinking indicator is cleared only once text is actually shown,
                            // not when a chunk is merely buffered.
                            isThinking = false
                            val updatedMessage =
                                model.toMessageView(
                                    message.copy(text = message.text + model.inputText)
                                )
                            messages = messages.dropLast(1) + updatedMessage
                            // Captured before the buffer is cleared so the nested function below
                            // can still scan the text of this flush.
                            val flushedText = model.inputText
                            model.inputText = ""
                            model.lastActivityTimeMillis = currentTimeMs

                            // Only the text flushed now is scanned, not the accumulated message. The
                            // break stops after the first matching type, so each flush triggers at
                            // most one fetch.
                            fun processMessageType(eachItem: List<String>) {
                                for (type in eachItem) {
                                    if (flushedText.contains(type, ignoreCase = true)) {
                                        val messageId = updatedMessage.data.id
                                        // The list order decides precedence: "reminderCardBlock"
                                        // also contains "CardBlock", which matches "cardBlock"
                                        // when case is ignored, so flushed text with a reminder
                                        // block gives [reminderCardBlock, cardBlock] and only the
                                        // reminder fetch runs.
                                        val matchingTypes =
                                            listOf("reminderCardBlock", "cardBlock", "todoBlock").filter {
                                                flushedText.contains(
                                                    it,
                                                    ignoreCase = true
                                                )
                                            }
                                        // Because the matched type comes from this same list,
                                        // matchingTypes holds at least one entry, so first() has a
                                        // value to return.
                                        if (matchingTypes.first().isNotEmpty() && matchingTypes.first() == "reminderCardBlock") {
                                            val reminderIds = model.extractBlockIds(flushedText)
                                            // The fetch runs on the IO dispatcher in the view
                                            // model's scope, so it outlives this emit call and is
                                            // tied to the view model's lifetime.
                                            model.viewModelScope.launch(model.ioDispatcher) {
                                                fetchReminders(model,reminderIds, messageId)
                                            }
                                        } else {
                                            Log.d(
                                                LogTag.tagFor(model),
                                                "No reminder cardBlock found in any message"
                                            )
                                        }
                                        if (matchingTypes.first().isNotEmpty() && matchingTypes.first() == "cardBlock") {
                                            val imageId = model.extractCardBlockId(flushedText) ?: ""
                                            // An id that is missing or empty starts no fetch.
                                            if (imageId.isNotEmpty()) model.viewModelScope.launch(
                                                model.ioDispatcher
                                            ) {
                                                fetchShoppingByImageId(model,imageId, messageId)
                                            }
                                        } else {
                                            Log.d(
                                                LogTag.tagFor(model),
                                                "No shopping list cardBlock found in any message"
                                            )
                                        }
                                        if (matchingTypes.first().isNotEmpty() && matchingTypes.first() == "todoBlock") {
                                            val todoIds = model.extractTodoIds(flushedText)
                                            Log.d(LogTag.tagFor(model),
                                                "Found todos message, extracted IDs: $todoIds"
                                            )
                                            model.viewModelScope.launch(model.ioDispatcher) {
                                                fetchTodosByIds(model, todoIds, messageId)
                                            }
                                        } else {
                                            Log.d(
                                                LogTag.tagFor(model),
                                                "No todos list cardBlock found in any message"
                                            )
                                        }
                                        break
                                    }
                                }
                            }
                            processMessageType(listOf("reminderCardBlock", "cardBlock", "todoBlock"))
                            // Tracked on every flush, so one reply produces several events;
                            // responseLength is the whole message text so far, and the response
                            // time counts from lastSendTimeMillis.
                            model.messagingAnalytics.track(
                                ResponseAnalytics.buildResponseReceiveEvent(
                                    responseLength = updatedMessage.data.text.length,
                                    messageType = MessageType.TEXT.wireName(),
                                    turnNumber = model.conversationManager.messageCount() ?: 0,
                                    conversationId = model.conversationManager.activeSid(),
                                    responseTimeMs = System.currentTimeMillis() - model.lastSendTimeMillis,
                                    messageId = messages.last().data.id
                                )
                            )
                        }
                    } else {
                        skipUpdate = true
                    }
                }
                is SSEMessageEvent.FinishMessageEvent -> {
                    Log.d(LogTag.tagFor(model), "SSE finish")

                    // Hands the turn back to the user and flushes any buffered text; if the last
                    // message is not Pi's, the buffer is left as it is and no state update is
                    // written.
                    turn = MessagingTurn.USER
                    isThinking = false
                    if (model.inputText.length > 0) {
                        val lastData = messages.lastOrNull()?.data
                        if (lastData?.author == MessageSender.PI) {
                            val message = messages.last().data
                            messages =
                                messages.dropLast(1) +
                                    model.toMessageView(
                                        message.copy(text = message.text + model.inputText)
                                    )
                            model.inputText = ""
                        } else {
                            skipUpdate = true
                        }
                    }
                }
                is SSEMessageEvent.ErrorEvent -> {
                    Log.d(LogTag.tagFor(model), "SSE error $event")
                    isThinking = false

                    // The parsed error type selects the branch below and is also reported to
                    // analytics as error_type.
                    val errorType = SseErrorType.SseErrorParser.parseError(event)
                    when (errorType) {
                        SseErrorType.NO_REMAINING_TURNS -> {
                            // Routes login to Home, then launches the message update in the view
                            // model's scope instead of running it inside this emit.
                            model.loginSessionDataManager.applyLoginRoute(
                                LoginRoute.Home(true)
                            )
                            model.viewModelScope.launch {
                                model.runMessageUpdate()
                            }
                        }
                        SseErrorType.WEEKLY_MESSAGE_LIMIT_EXCEED -> {
                            // Nothing suppresses the notice in this app, so it is always shown.
                            run {
                                // Generate a new UUID for this error instance
                                val errorUuid = UUID.randomUUID().toString()
                                // Appended in this handler, not in a coroutine of its own, so the
                                // state update at the end keeps the notice instead of racing it.
                                run {
                                    model.showRemainingCount(event.error,errorUuid)
                                }
                                // Re-read after showRemainingCount so the final state update
                                // writes the list that includes the new notice; otherwise the
                                // snapshot taken at the start of emit would overwrite it.
                                messages = model.uiState.messages
                            }
                        }
                        else -> {
                            error = true
                        }
                    }

                    // A failure event is tracked for every error type, including the two handled
                    // above.
                    model.messagingAnalytics.track(
                        Event(
                            eventName = "chat_session:message_fail",
                            properties =
                                mapOf(
                                    "error_type" to errorType.name,
                                    "message_type" to MessageType.TEXT.wireName(),
                                    "turn_number" to (model.conversationManager.messageCount() ?: 0),
                                ),
                        )
                    )

                    turn = MessagingTurn.USER
                }
            }

            // Nothing is written when a chunk or the finish flush found no Pi message to append
            // to.
            if (!skipUpdate) {
                model.updateUiState { currentState ->
                    currentState.copy(
                        showPiThinking = isThinking,
                        messages = messages,
                        hasStreamingError = error,
                        messagingTurn = turn,
                    )
                }
            }

            // Pace streamed partial messages by the length of each chunk
            if (event is SSEMessageEvent.PartialMessageEvent && !model.uiState.skipDelay) {
                // Longer chunks wait longer: 5 characters wait 120 ms, 30 characters 240 ms, and
                // 60 characters 340 ms.
                val delayMs = when {
                    event.text.length < 10 -> 120L
                    event.text.length < 50 -> 240L
                    else -> 340L
                }

                delay(delayMs)
            }
        }

    }
}
