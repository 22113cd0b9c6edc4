/*
 * Turns each voice call state from voiceCallManager into UI updates, analytics events and
 * visualizer settings for VoiceCallViewModel. For each state, a block on mainDispatcher writes the
 * shared uiState, statusState and reminderState and restarts the reminder toast tracking job.
 * After that block finishes, the collector's own context cancels reminderJob and restarts it only
 * in locked mode, sets the visualizer, and counts turns. The function suspends for as long as the
 * state flow keeps emitting.
 */
package ai.inflection.pi.voicecall

import android.util.Log
import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.messaging.MessageType
import ai.inflection.pi.messaging.ResponseAnalytics
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.voicecall.VoiceCallButtonModel.ButtonItem
import ai.inflection.pi.voicecall.VoiceCallButtonModel.HiddenButtonItem
import ai.inflection.pi.voicecall.VoiceCallTitleModel.HiddenTitleItem
import ai.inflection.pi.voicecall.VoiceCallTitleModel.TitleItem
import ai.inflection.pi.voicecall.visualizer.VisualizerOrchestrator
import androidx.lifecycle.viewModelScope
import logging.LogTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.math.abs

/**
 * The coroutineScope parameter is used only to build the log tag; the jobs below are launched in
 * viewModelScope.
 */
suspend fun VoiceCallViewModel.collectVoiceCallStates(coroutineScope: CoroutineScope) {
    voiceCallManager.getState().collect {
        Log.d(LogTag.of(coroutineScope), "VoiceCallViewModel: $it")
        // withContext suspends until this block is done, so all UI writes for a state finish
        // before the reminderJob and visualizer steps below run.
        withContext(mainDispatcher) {
            updateUiState { state -> state.copy(voiceCallState = it) }

            // showingState must hold a value here, since the !! throws on null; any state other
            // than Speaking stops listening while it is true.
            if (showingState.value!! && it != VoiceCallState.Speaking) {
                voiceCallManager.stopListening()
            }

            // While Pi talks, the button offers interruption and the reminder title is cleared to
            // blank text.
            if (it == VoiceCallState.Speaking) {
                statusState.value = ButtonItem(
                    label = "Tap to interrupt Pi",
                    color = ThemeColors.Primary,
                    bg = ThemeColors.Background,
                    alpha = 0f,
                )
                reminderState.value = TitleItem(
                    text = "",
                )

                // A send 30 s ago gives a difference of 30000, which is below 60000, so the local
                // count drops by one instead of being refetched; a send 90 s ago triggers the
                // server fetch.
                val now = Calendar.getInstance().timeInMillis
                // Refresh the message count from the server when the last message is a minute old or more
                if (abs(now - conversationManager.lastSendTime!!) >= 60 * 1000) {
                    // The fetch runs on its own IO coroutine, so the event tracked below reads
                    // whatever count is current at that moment, not the refreshed one.
                    viewModelScope.launch(ioDispatcher) {
                        getMessageCountFromServerCoroutine()
                    }
                } else {
                    // A null count stays null here, and the analytics event below then reports 0.
                    conversationManager.messageCount =
                        conversationManager.messageCount?.minus(1)
                    updateUiState(ConversationStateUpdate(this@collectVoiceCallStates))
                }

                // The elapsed time is measured from callStartTime, which is reset on entering
                // MANUAL_PENDING.
                eventsAnalytics.track(
                    ResponseAnalytics.buildResponseReceiveEvent(
                        0,
                        MessageType.VOICE.wireName,
                        conversationManager.messageCount ?: 0,
                        conversationManager.conversationId,
                        System.currentTimeMillis() - callStartTime,
                        "",
                    ),
                )
            } else if (it == VoiceCallState.Idle || it == VoiceCallState.Ending) {
                statusState.value = HiddenButtonItem
                reminderState.value = HiddenTitleItem
            } else if (it == VoiceCallState.PlaybackFailed) {
                // Falls back to the preferred voice when the voice setting has no voiceId.
                val voiceSelected =
                    settingsManager.getVoiceSetting().voiceId
                        ?: settingsManager.getPreferredVoiceId()
                eventsAnalytics.track(
                    EventsTrack(
                        eventName = "voice_system:playback_fail",
                        payload = mapOf(
                            "error_type" to "playback_error",
                            "voice_selected" to voiceSelected,
                        ),
                    ),
                )
                // Hides the button and shows the error title; the mute step further down runs
                // after this.
                statusState.value = HiddenButtonItem
                reminderState.value = TitleItem(
                    text = "Sorry, something seems to have gone wrong. Make sure your internet connection is OK and try use Call Pi again.",
                )
            } else if (it == VoiceCallState.Thinking) {
                reminderState.value = TitleItem(
                    text = "Pi is thinking",
                    color = ThemeColors.Green,
                )
                statusState.value = HiddenButtonItem
            } else if (it is VoiceCallState.UserSpeaking) {
                // Each mode sets both the reminder title and the button; any other VoiceMode
                // leaves both as they were.
                when (it.state) {
                    VoiceMode.CONTINUOUS -> {
                        reminderState.value = TitleItem(
                            text = "Pi is listening",
                        )
                        statusState.value = HiddenButtonItem
                    }

                    VoiceMode.MANUAL_PENDING -> {
                        reminderState.value = TitleItem(
                            text = "Pi is listening",
                        )
                        statusState.value = ButtonItem(
                            label = "Tap to keep talking",
                            color = ThemeColors.Surface,
                            bg = ThemeColors.Primary,
                            alpha = 0f,
                        )
                        // Marks the start time that the Speaking branch uses to compute elapsed
                        // time for analytics.
                        callStartTime = System.currentTimeMillis()
                    }

                    VoiceMode.LOCKED -> {
                        reminderState.value = TitleItem(
                            text = "Locked to you speaking",
                            leadingVectorIcon = R.drawable.ui_icon_lock,
                        )
                        statusState.value = ButtonItem(
                            label = "Done",
                            color = ThemeColors.Surface,
                            bg = ThemeColors.Primary,
                            alpha = 0f,
                        )
                    }

                    else -> {}
                }
            } else if (it is VoiceCallState.LimitExceeded) {
                // Passes the state to the UI; its message is also stored as
                // messageCountErrorMessage further down.
                updateUiState(CallStateUpdate(it))
            } else if (it == VoiceCallState.CanYouHear) {
                // CanYouHear and TurnUpVolume differ only in the title; both offer a replay
                // button.
                reminderState.value = TitleItem(
                    text = "Can you hear Pi talking?\nIf not, turn up the volume",
                )
                statusState.value = ButtonItem(
                    label = "Replay Pi’s response",
                    color = ThemeColors.Surface,
                    bg = ThemeColors.Primary,
                    alpha = 0F
                )
            } else if (it == VoiceCallState.TurnUpVolume) {
                reminderState.value = TitleItem(
                    text = "Turn up the volume to hear Pi’s response",
                )
                statusState.value = ButtonItem(
                    label = "Replay Pi’s response",
                    color = ThemeColors.Surface,
                    bg = ThemeColors.Primary,
                    alpha = 0F
                )
            } else if (it == VoiceCallState.Reconnecting) {
                // Passes the launched coroutine's scope to UpdateTextLambda.
                viewModelScope.launch(ioDispatcher) {
                    UpdateTextLambda(this@collectVoiceCallStates)(this)
                }
            }

            // Launched for every state on its own IO coroutine, replacing the previous one.
            reminderToastTrackingJobLaunch(it)

            // Sets the same muteState flag that the Stopped handler in watchPermission sets.
            if (it == VoiceCallState.PlaybackFailed) {
                muteState.value = true
            } else if (it is VoiceCallState.LimitExceeded) {
                updateUiState { state ->
                    state.copy(messageCountErrorMessage = it.message)
                }
            }
        }

        // Handle background job state toggle.
        reminderJob?.cancel()
        // This check works by value because UserSpeaking is a data class. Every state cancels
        // reminderJob above, so leaving LOCKED stops the countdown, and re-entering LOCKED starts
        // a fresh one.
        if (it == VoiceCallState.UserSpeaking(VoiceMode.LOCKED)) {
            reminderJob = viewModelScope.launch(ioDispatcher) {
                manualModeCountDownCoroutine(this)
            }
        }

        // Thinking gives high intensity at default speed, Speaking gives high intensity, fast and
        // short, and every other state resets all three to default.
        if (it == VoiceCallState.Thinking) {
            visualizerOrchestrator.update(
                VisualizerOrchestrator.Intensity.HIGH,
                VisualizerOrchestrator.Speed.DEFAULT,
                VisualizerOrchestrator.Duration.DEFAULT,
            )
        } else if (it == VoiceCallState.Speaking) {
            visualizerOrchestrator.update(
                VisualizerOrchestrator.Intensity.HIGH,
                VisualizerOrchestrator.Speed.FAST,
                VisualizerOrchestrator.Duration.SHORT,
            )
        } else {
            visualizerOrchestrator.update(
                VisualizerOrchestrator.Intensity.DEFAULT,
                VisualizerOrchestrator.Speed.DEFAULT,
                VisualizerOrchestrator.Duration.DEFAULT,
            )
        }

        // This is the view model's own counter, separate from conversationManager.messageCount;
        // for example, Thinking followed by Speaking adds 2.
        messageCount += if (it == VoiceCallState.Thinking || it == VoiceCallState.Speaking) {
            1
        } else {
            0
        }
    }
}

/**
 * Cancels the previous tracking job before launching the next, so each new state replaces the last
 * one's tracking on IO.
 */
private fun VoiceCallViewModel.reminderToastTrackingJobLaunch(it: VoiceCallState) {
    reminderToastTrackingJob?.cancel()
    reminderToastTrackingJob = viewModelScope.launch(ioDispatcher) {
        ReminderToastTrackingJob(this@reminderToastTrackingJobLaunch, it).run()
    }
}
