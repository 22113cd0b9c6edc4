/*
 * Drives a voice call screen: the call's view state lives in a lazily created state flow changed
 * through updater functions, and Compose states hold the call button, reminder title and mute
 * flag. On creation it prepares the call manager and launches call-state and permission collectors
 * on the IO dispatcher. A record-permission result starts the call coroutines, sends a loading
 * action or shows a rationale. Ending the call runs once: it stops the session, waits for
 * playback, mutes and routes back on the main dispatcher. The companion's reminder check is shared
 * with the reminder tracking job.
 */
package ai.inflection.pi.voicecall

import android.content.Context
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.home.HomeRouter
import ai.inflection.pi.permission.PermissionRequestStore
import ai.inflection.pi.settings.UserSettingsManager
import ai.inflection.pi.voicecall.visualizer.VisualizerOrchestrator
import activityresult.ActivityResultStream
import activityresult.ActivityResolver
import app.api.SessionApi
import conversation.ConversationManager
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

public class VoiceCallViewModel(
  public val settingsManager: UserSettingsManager,
  public val voiceCallManager: VoiceCallManager,
  public val analytics: AnalyticsSink,
  public val eventsAnalytics: EventsTracking,
  public val visualizerOrchestrator: VisualizerOrchestrator,
  public val activityResultStream: ActivityResultStream,
  public val permissionRequestTracker: PermissionRequestStore,
  public val voiceSessionClient: SessionApi,
  public val conversationManager: ConversationManager,
  public val ioDispatcher: IoDispatcher,
  public val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {
  /**
   * Created on first use, in the state class's starting state (no message shown).
   */
  private val uiStateFlow =
    lazy<MutableStateFlow<VoiceCallViewState>> {
      MutableStateFlow(
        VoiceCallViewState(
        )
      )
    }
  /**
   * A read-only view of the same flow; reading it forces the lazy flow to be created.
   */
  public val uiStateGetter: StateFlow<VoiceCallViewState> by lazy { uiStateFlow.value.asStateFlow() }
  /**
   * Channel() has no buffer, so a send suspends until a collector of actionFlow takes the item,
   * and receiveAsFlow hands each item to a single collector.
   */
  internal val actionChannel = Channel<CallButtonState>()
  public val actionFlow: Flow<CallButtonState> = actionChannel.receiveAsFlow()
  public val statusState: MutableState<VoiceCallButtonModel> =
    mutableStateOf(VoiceCallButtonModel.HiddenButtonItem)
  public val reminderState: MutableState<VoiceCallTitleModel> =
    mutableStateOf(VoiceCallTitleModel.TitleItem(text = ""))
  public val muteState: MutableState<Boolean> = mutableStateOf(false)
  public var reminderJob: Job? = null
  internal var reminderToastTrackingJob: Job? = null
  public var messageCount: Int = 0
  internal var callStartTime: Long = 0L
  private val endCallStarted = AtomicBoolean(false)
  /**
   * Set to true by showReminderIfEnabled and exposed as showingStateView.
   */
  internal val showingState = MutableStateFlow(false)
  public val showingStateView: StateFlow<Boolean> = showingState

  init {
    // The call's collectors start before anything can resume it.
    voiceCallManager.prepare()
    viewModelScope.launch(ioDispatcher) { collectVoiceCallStates(this) }
    viewModelScope.launch(ioDispatcher) { watchPermission() }
  }

  public fun endCall(router: HomeRouter, context: Context) {
    // Only the first call ends the session
    if (!endCallStarted.compareAndSet(false, true)) return
    // Runs on the caller's thread before the coroutine starts, so the screen may sleep again as
    // soon as ending begins.
    ActivityResolver.find(context).window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    viewModelScope.launch(ioDispatcher) {
      voiceSessionClient.stopVoiceSession()
      // The steps run in sequence in one coroutine, so the route back happens only after the
      // session stop, the playback wait and the pause have finished.
      voiceCallManager.waitForPlayback()
      // Muted until the next call, so the shared chat stream's replies are not spoken.
      voiceCallManager.pause()
      // messageCount is read at this moment; for example, 12 is sent as the string "12".
      analytics.track(AnalyticsEvent("voice:end-call", DiscoverMapFactory.singletonMap("messages_exchanged", messageCount.toString())))
      // The coroutine runs on ioDispatcher, so navigation switches to mainDispatcher.
      withContext(mainDispatcher) { router.routeBack() }
    }
  }

  /**
   * updater is called again on every retry, so a side effect inside it, such as the pause in
   * ShowStateUpdate, can repeat; compareAndSet compares values with equals.
   */
  public fun updateUiState(updater: (VoiceCallViewState) -> VoiceCallViewState) {
    val flow = uiStateFlow.value
    // Retry until the update is applied without a concurrent change in between
    while (true) {
      val prev = flow.value
      if (flow.compareAndSet(prev, updater(prev))) return
    }
  }

  /**
   * Returns the launched job, so callers can wait for or cancel the send.
   */
  public fun launchAction(action: CallButtonState): Job =
    viewModelScope.launch(mainDispatcher) { sendViewEffectCoroutine(action) }

  public fun onRecordPermissionResult(granted: Boolean, showRationale: Boolean) {
    viewModelScope.launch(ioDispatcher) {
      if (granted) {
        updateUiState(HideRationaleUpdate)
        analytics.track(VoiceCallAnalytics.AUDIO_PERMISSION_GRANTED)
        analytics.track(VoiceCallAnalytics.START_CALL)
        // The two call coroutines are separate children of viewModelScope, so neither waits for
        // the other and this coroutine returns at once.
        viewModelScope.launch(ioDispatcher) { startCallCoroutine() }
        viewModelScope.launch(ioDispatcher) { startCallAwaitCoroutine() }
        return@launch
      }
      analytics.track(VoiceCallAnalytics.AUDIO_PERMISSION_DENIED)
      // For example, wasRequested false and showRationale false sends Loading; any other
      // combination shows the rationale.
      if (!permissionRequestTracker.wasRequested() && !showRationale) {
        launchAction(CallButtonState.Loading)
      } else {
        updateUiState(ShowRationaleUpdate)
      }
    }
  }

  public companion object {
    // Shows the session break reminder and stops listening unless Pi is speaking
    @JvmStatic
    public fun showReminderIfEnabled(
      model: VoiceCallViewModel,
      voiceCallState: VoiceCallState
    ) {
      if (model.settingsManager.shouldShowSessionBreak()) {
        model.showingState.value = true
        if (model.showingState.value && voiceCallState != VoiceCallState.Speaking) {
          // While Pi is speaking, listening is left running, but the reminder flag is still set.
          model.voiceCallManager.stopListening()
        }
      }
    }
  }

  private object HideRationaleUpdate : (VoiceCallViewState) -> VoiceCallViewState {
    /**
     * A granted permission also clears the settings flag, not just the rationale.
     */
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState =
      state.copy(showPermissionRequestRationale = false, isUserConfiguringSettings = false)
  }

  private object ShowRationaleUpdate : (VoiceCallViewState) -> VoiceCallViewState {
    override fun invoke(state: VoiceCallViewState): VoiceCallViewState =
      state.copy(showPermissionRequestRationale = true)
  }
}
