/*
 * Draws the full-screen voice-call screen and its helper widgets, and sends user input and
 * lifecycle signals back to VoiceCallViewModel. Each frame, VoiceCallView moves the view model's
 * shared waveState one step through any running transition, samples four noisy wave lines by 2D
 * simplex noise, and passes them to MorphingWaveVisualizer. Around the waves it shows usage toasts
 * and banners, a title or spinner, end-call and voice-selector buttons and a context-dependent
 * main button, each driven by uiState or the view model's other state holders. The record-audio
 * permission flow runs through view model events, a permission launcher and a re-check whenever
 * the screen is started. VolumeAndMicStatus watches system volume and nudges the call manager when
 * it gets low.
 */
package ai.inflection.pi.voicecall

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ai.inflection.pi.R
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.home.HomeRouter
import ai.inflection.pi.messaging.MessageType
import ai.inflection.pi.messaging.MessageUtils.formatDayOfWeek
import ai.inflection.pi.permission.RecordPermissionRationaleDialog
import ai.inflection.pi.permission.hasRecordAudioPermission
import ai.inflection.pi.permission.shouldShowRecordAudioRationale
import ai.inflection.pi.ui.components.PiModalBottomSheet
import ai.inflection.pi.ui.components.PiTexts
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.utils.OnLifeCycleOwnerState
import ai.inflection.pi.ui.utils.UiEventHandler
import ai.inflection.pi.utils.android.CustomToast
import ai.inflection.pi.voicecall.visualizer.MorphingWaveVisualizer
import ai.inflection.pi.voicecall.visualizer.NormalizedPoint
import ai.inflection.pi.voicecall.visualizer.SimplexNoise
import ai.inflection.pi.voicecall.visualizer.WaveState
import ai.inflection.pi.voiceselector.VoicePreferenceViewModel
import ai.inflection.pi.voiceselector.VoiceSelectionView
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import easing.Easing
import extensions.findActivity
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import typography.TextVariant

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterial3Api::class)
@Composable
fun VoiceCallView(
    viewModel: VoiceCallViewModel,
    modifier: Modifier,
    router: HomeRouter
) {
    // uiState is the main snapshot; the lambdas below that need the value at click time read
    // uiStateFlow.value directly instead of this captured copy.
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val uiScope = rememberCoroutineScope()

    val buttonModel = viewModel.buttonState.value
    // Saved across recreation, so the forced end of call after the limit reminder happens only
    // once even if the screen is rebuilt.
    val hasLimitExceedShown = rememberSaveable { mutableStateOf(false) }
    // Shared by both usage toasts: dismissing either one hides the other as well, because they
    // read the same flag.
    var showRemainingCountToast by remember { mutableStateOf(true) }

    val showingIndicatorState by viewModel.showingIndicatorState.collectAsState()

    // Starts the volume observer for as long as this screen is composed.
    VolumeAndMicStatus(viewModel, router)

    // Pairs with the addFlags call below: the screen may sleep again once the call view leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            context.findActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Keyed on Unit, so it runs once per entry into composition: it logs the view, asks the view
    // model to check the permission, keeps the screen awake and refreshes the call state.
    LaunchedEffect(Unit) {
        viewModel.analytics.track(
            AnalyticsEvent(
                "chat_session:main_view",
                mapOf(
                    "conversation_id" to viewModel.conversationManager.conversationId,
                    "mode" to MessageType.VOICE.value
                )
            )
        )
        viewModel.launchAction(VoiceCallEvent.CheckPermission)
        context.findActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel.updateUiState(RefreshCallStateReducer(viewModel))
    }

    // muteState is read as a flag. Keying on it restarts the effect when it flips, and a flip
    // back to false within the second cancels the pending end call.
    LaunchedEffect(viewModel.muteState.value) {
        if (viewModel.muteState.value) {
            delay(1000)
            viewModel.endCall(router, context)
        }
    }

    // Overrides system back so leaving the screen always goes through endCall instead of plain
    // navigation.
    BackHandler {
        viewModel.endCall(router, context)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 32.dp)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            MorphingWaveVisualizer(
                { _ ->
                    val waveState = viewModel.waveState
                    val transition = waveState.transition
                    // Advances a running transition by one frame; it is dropped after 60 frames
                    val values = if (transition == null) {
                        emptyMap()
                    } else if (transition.step >= 60) {
                        waveState.transition = null
                        emptyMap()
                    } else {
                        // Each parameter is eased from its from value to its to value over
                        // value.steps frames and then held at to. The whole curve is rebuilt every
                        // frame and indexed by the current step.
                        transition.values.mapValues { (_, value) ->
                            val step = transition.step
                            var current = value.to
                            if (step >= 0 && step < value.steps) {
                                // With from equal to to, every frame is just that value and no
                                // easing is needed.
                                val frames = if (value.to == value.from) {
                                    List(value.steps) { value.to }
                                } else {
                                    val distance = abs(value.to - value.from)
                                    val stepSize = 1f / value.steps
                                    // The curve samples ease at 0, then at steps - 2 evenly spaced
                                    // points, then at 1. With steps = 4 the positions are 0, 0.25,
                                    // 0.5 and 1. With steps = 1 the repeat is skipped and the list
                                    // has two entries, of which only index 0 is used.
                                    val curve = arrayListOf(Easing.ease(0f))
                                    var position = stepSize
                                    repeat(value.steps - 2) {
                                        curve.add(Easing.ease(position))
                                        position += stepSize
                                    }
                                    curve.add(Easing.ease(1f))
                                    // Going downward, frame k is to + (1 - ease(p_k)) * distance.
                                    // Going upward, it is from + ease(p_k) * distance. Both
                                    // directions therefore share one easing curve.
                                    if (value.from > value.to) {
                                        curve.map { 1 - it }.map { it * distance }.map { it + value.to }
                                    } else {
                                        curve.map { it * distance }.map { it + value.from }
                                    }
                                }
                                current = frames[step]
                            }
                            // The step is bumped once per frame for the whole transition, not once
                            // per value, so every parameter moves in lockstep.
                            current
                        }.also { transition.step++ }
                    }

                    // Parameters missing from the map leave the wave's current offset, noise
                    // amplitude or noise speed unchanged. This holds for every wave when no
                    // transition is running.
                    waveState.waves.mapIndexed { index, wave ->
                        values[WaveState.Param.OFFSET.key(index)]?.let { wave.offset = it }
                        values[WaveState.Param.NOISE_AMP.key(index)]?.let { wave.noiseAmplitude = it }
                        values[WaveState.Param.NOISE_SPEED.key(index)]?.let { wave.noiseSpeed = it }

                        val points = ArrayList<NormalizedPoint>()
                        // 20 samples with x = i / 19, so the first point sits at x = 0 and the
                        // last at exactly 1.
                        for (i in 0 until 20) {
                            val x = i / 19f
                            // 2D simplex noise sampled along the wave
                            val xin = x.toDouble() * wave.frequency + wave.phase
                            val yin = wave.noiseSeed.toDouble() + wave.noisePhase
                            val skew = (xin + yin) * SimplexNoise.F2
                            val skewedX = xin + skew
                            // toInt truncates toward zero, so a negative coordinate is decremented
                            // to get the floor. For example, -0.4 truncates to 0, and because -0.4
                            // < 0 it becomes -1.
                            var cellX = skewedX.toInt()
                            if (skewedX < cellX) cellX--
                            val skewedY = skew + yin
                            var cellY = skewedY.toInt()
                            if (skewedY < cellY) cellY--
                            val g2 = SimplexNoise.G2
                            // Unskews the cell origin back to input space; x0 and y0 are the
                            // sample's offset from the first simplex corner.
                            val unskew = (cellX + cellY) * g2
                            val x0 = xin - (cellX - unskew)
                            val y0 = yin - (cellY - unskew)
                            val i1: Int
                            val j1: Int
                            // Picks the middle corner of the triangle: below the diagonal (x0 >
                            // y0) it steps in x, otherwise in y.
                            if (x0 > y0) {
                                i1 = 1
                                j1 = 0
                            } else {
                                i1 = 0
                                j1 = 1
                            }
                            val x1 = x0 - i1 + g2
                            val y1 = y0 - j1 + g2
                            val twoG2 = g2 * 2.0
                            val x2 = twoG2 + (x0 - 1.0)
                            val y2 = y0 - 1.0 + twoG2
                            // Cell coordinates are masked to 0..255 before the permutation
                            // lookups, so the gradient pattern repeats every 256 cells.
                            val ii = cellX and 0xff
                            val jj = cellY and 0xff
                            val perm = SimplexNoise.perm
                            val permMod12 = SimplexNoise.permMod12
                            val gi0 = permMod12[perm[jj] + ii]
                            val gi1 = permMod12[i1 + ii + perm[j1 + jj]]
                            val gi2 = permMod12[ii + 1 + perm[jj + 1]]
                            val gradients = SimplexNoise.gradients

                            // Each corner contributes (0.5 - r²)^4 times the dot product of its
                            // gradient with the offset. The contribution is zero once the squared
                            // distance r² exceeds 0.5, so only nearby corners count.
                            val t0 = 0.5 - x0 * x0 - y0 * y0
                            val n0 = if (t0 < 0.0) {
                                0.0
                            } else {
                                val t = t0 * t0
                                val gradient = gradients[gi0.toInt()]
                                (gradient.y * y0 + gradient.x * x0) * (t * t)
                            }
                            val t1 = 0.5 - x1 * x1 - y1 * y1
                            val n1 = if (t1 < 0.0) {
                                0.0
                            } else {
                                val t = t1 * t1
                                val gradient = gradients[gi1.toInt()]
                                (gradient.y * y1 + gradient.x * x1) * (t * t)
                            }
                            val t2 = 0.5 - x2 * x2 - y2 * y2
                            val n2 = if (t2 < 0.0) {
                                0.0
                            } else {
                                val t = t2 * t2
                                val gradient = gradients[gi2.toInt()]
                                (gradient.y * y2 + gradient.x * x2) * (t * t)
                            }

                            // The noise sum is scaled by 70 and by the wave's noiseAmplitude, then
                            // shifted by its offset to give the point's y.
                            points.add(
                                NormalizedPoint(
                                    x,
                                    ((n0 + n1 + n2) * 70.0 * wave.noiseAmplitude + wave.offset).toFloat()
                                )
                            )
                        }
                        // Advancing phase slides the wave sideways, and advancing noisePhase moves
                        // it through the noise field, so the shape keeps changing even with no
                        // transition.
                        wave.phase += wave.phaseSpeed
                        wave.noisePhase += wave.noiseSpeed
                        points
                    }
                },
                60,
                listOf(
                    ThemeColors.Primary,
                    ThemeColors.Blue,
                    ThemeColors.Green,
                    ThemeColors.Teal
                ),
            )

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 40.dp)
            ) {
                if (uiState.showReminderIfEnabled != null) {
                    // Keyed on the reminder text, so a new reminder makes the toast visible again
                    // even after the user has dismissed it.
                    LaunchedEffect(uiState.showReminderIfEnabled) {
                        showRemainingCountToast = true
                    }
                    CustomToast(
                        uiState.showReminderIfEnabled!!,
                        showRemainingCountToast,
                        {
                            showRemainingCountToast = false
                        },
                    )
                    if (!hasLimitExceedShown.value) {
                        // The call ends five seconds after the reminder appears. If the reminder
                        // turns null first, this effect leaves composition and the delay is
                        // cancelled.
                        LaunchedEffect(Unit) {
                            delay(5000)
                            viewModel.endCall(router, context)
                            hasLimitExceedShown.value = true
                        }
                    }
                }

                // Shown only at exactly ten remaining messages, with the weekday worked out from
                // remainingRestoreMessage followed by the raw restore text.
                if (uiState.remainingMessageCount == 10) {
                    CustomToast(
                        "${uiState.remainingMessageCount} messages remaining. The weekly message limit resets on ${
                            formatDayOfWeek(
                                uiState.remainingRestoreMessage
                            )
                        }, ${uiState.remainingRestoreMessage}",
                        showRemainingCountToast,
                        {
                            showRemainingCountToast = false
                        },
                    )
                }

                if (showingIndicatorState) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(top = 30.dp)
                    ) {
                        // Always visible while the indicator state is true. Dismissing it writes
                        // false to viewModel.showingState rather than to a local flag.
                        CustomToast(
                            "Reminder: you’re chatting with Pi, an AI",
                            true,
                            {
                                viewModel.showingState.value = false
                            },
                            ThemeColors.Neutral200,
                            ThemeColors.ReminderText,
                        )
                    }
                }
            }
        }

        // A null count hides the banner. Zero gets its own wording, and for example a count of 3
        // reads "3 Messages remaining until …".
        if (uiState.remainingMessageCount != null && uiState.remainingMessageCount!! <= 10) {
            Column(
                modifier = Modifier
                    .padding(bottom = 24.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(ThemeColors.Neutral300)
                    .align(Alignment.BottomCenter)
                    .padding(16.dp)
            ) {
                PiTexts(
                    Modifier.align(Alignment.CenterHorizontally),
                    if (uiState.remainingMessageCount == 0) {
                        "No messages remaining until " + uiState.remainingRestoreMessage
                    } else
                        "${uiState.remainingMessageCount} Messages remaining until ${uiState.remainingRestoreMessage}",
                    ThemeColors.Grey4,
                    TextVariant.Small,
                    textAlign = TextAlign.Center
                )
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 16.dp)
        ) {
            // Only TitleItem and LoadingItem draw anything; any other title model leaves the
            // centre empty.
            when (val title = viewModel.titleState.value) {
                is VoiceCallTitleModel.TitleItem -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        title.icon?.let {
                            Image(ImageVector.vectorResource(it), "leading-icon")
                        }
                        PiTexts(text = title.text, color = title.color, variant = TextVariant.Body)
                    }
                }

                is VoiceCallTitleModel.LoadingItem -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(12.dp)
                            .size(40.dp),
                        color = ThemeColors.Green
                    )
                }

                else -> {}
            }
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp)
        ) {
            VoiceCallActionButton(
                onClick = { viewModel.endCall(router, context) },
                contentDescription = "end-call",
                id = R.drawable.call_end,
                isDisabled = uiState.voiceCallState == VoiceCallState.Idle
            )
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 20.dp)
        ) {
            VoiceCallActionButton(
                onClick = {
                    viewModel.updateUiState(VoiceSelectionModalReducer(true, viewModel))
                },
                contentDescription = "voice-selector-menu",
                id = R.drawable.dialog_ellipsis,
                isDisabled = uiState.voiceCallState == VoiceCallState.Idle || uiState.isInManualMode
            )
        }

        if (buttonModel is VoiceCallButtonModel.ButtonItem) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 48.dp)
            ) {
                VoiceCallTextButton(
                    buttonModel.text,
                    {
                        // Reads the latest state from the flow at click time, so a state change
                        // between the last recomposition and the tap is still honoured.
                        val state = viewModel.uiStateFlow.value.voiceCallState
                        val analyticsSink = viewModel.analyticsSink
                        val voiceCallManager = viewModel.voiceCallManager
                        // Speaking interrupts playback. Voice-activity listening locks the mic and
                        // locked listening unlocks it, each with a matching reducer. CanYouHear
                        // and TurnUpVolume retry. Any other state does nothing.
                        if (state == VoiceCallState.Speaking) {
                            analyticsSink.track(VoiceCallAnalytics.interrupt)
                            voiceCallManager.interrupt()
                        } else if (state == VoiceCallState.Listening(VoiceMode.VOICE_ACTIVITY)) {
                            analyticsSink.track(VoiceCallAnalytics.lock)
                            voiceCallManager.setLocked(true)
                            viewModel.updateUiState(LockReducer)
                        } else if (state == VoiceCallState.Listening(VoiceMode.LOCKED)) {
                            analyticsSink.track(VoiceCallAnalytics.unlock)
                            voiceCallManager.setLocked(false)
                            viewModel.updateUiState(UnlockReducer)
                        } else if (state == VoiceCallState.CanYouHear || state == VoiceCallState.TurnUpVolume) {
                            voiceCallManager.retry()
                        }
                    },
                    buttonModel.backgroundColor,
                    buttonModel.foregroundColor,
                    buttonModel.progress
                )
            }
        }
    }

    // Modal Bottom sheet for Voice Selector
    if (uiState.showVoiceSelectionModal) {
        // Opens the sheet fully expanded, skipping the half-open stage.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        PiModalBottomSheet(
            onDismissRequest = {
                viewModel.updateUiState(VoiceSelectionModalReducer(false, viewModel))
            },
            sheetState = sheetState,
            containerColor = ThemeColors.Neutral300,
        ) {
            // The modifier passed to VoiceCallView is only applied here, to the voice selector
            // content.
            VoiceSelectionView(
                modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                hiltViewModel<VoicePreferenceViewModel>()
            )
        }
    }

    if (uiState.showPermissionRequestRationale) {
        // Confirm and dismiss behave the same: both log the dismissal, hide the rationale and
        // navigate back. Only the settings action stays on this screen, switching to
        // ShowSettingsReducer.
        RecordPermissionRationaleDialog(
            onConfirm = {
                viewModel.analyticsSink.track(VoiceCallAnalytics.permissionRationaleDismissed)
                viewModel.updateUiState(HidePermissionRationaleReducer)
                viewModel.launchAction(VoiceCallEvent.NavigateBack)
            },
            onDismiss = {
                viewModel.analyticsSink.track(VoiceCallAnalytics.permissionRationaleDismissed)
                viewModel.updateUiState(HidePermissionRationaleReducer)
                viewModel.launchAction(VoiceCallEvent.NavigateBack)
            },
            onSettings = { viewModel.updateUiState(ShowSettingsReducer) }
        )
    }

    // The cast needs the composition's context to be the Activity itself, since the permission
    // helpers below are called on it.
    val activity = context as Activity
    // The system's answer to a permission request is reported together with whether a rationale
    // should now be shown.
    val recordAudioPermissionState = rememberPermissionState("android.permission.RECORD_AUDIO") { granted ->
        viewModel.onRecordPermissionResult(granted, activity.shouldShowRecordAudioRationale())
    }

    // CheckPermission reads the current grant without prompting, while RequestPermission shows the
    // system prompt and records the request with the tracker. NavigateBack routes back in a
    // coroutine. Other events are ignored here.
    UiEventHandler(viewModel.events) { event ->
        if (event == VoiceCallEvent.CheckPermission) {
            viewModel.onRecordPermissionResult(
                activity.hasRecordAudioPermission(),
                activity.shouldShowRecordAudioRationale(),
            )
        } else if (event == VoiceCallEvent.RequestPermission) {
            recordAudioPermissionState.launchPermissionRequest()
            viewModel.permissionTracker.onPermissionRequested()
        } else if (event == VoiceCallEvent.NavigateBack) {
            uiScope.launch { router.routeBack() }
        }
    }

    // Runs the callback for Lifecycle.State.STARTED given to OnLifeCycleOwnerState, re-checking
    // the permission only when uiState asks for it.
    OnLifeCycleOwnerState(Lifecycle.State.STARTED) {
        if (uiState.checkPermissionOnStart) {
            viewModel.onRecordPermissionResult(
                activity.hasRecordAudioPermission(),
                activity.shouldShowRecordAudioRationale(),
            )
        }
    }
}

@Composable
fun VoiceCallTextButton(text: String, onClick: () -> Unit, backgroundColor: Color, foregroundColor: Color, progress: Float) {
    // A zero target animates in 10 ms so a reset looks immediate. Any other target takes one
    // linear second, giving a countdown fill.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = when {
            progress == 0f -> 10
            else -> 1000
        }, easing = LinearEasing), label = "lock-state-countdown",
    )
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(64.dp))
            .background(backgroundColor)
            .clickable(onClick = { onClick() }),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first inside the Box and sized to it, so the progress fill sits behind the label
        // across the whole pill.
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier.matchParentSize(),
            color = ThemeColors.Mint,
            trackColor = Color.Transparent
        )
        PiTexts(
            Modifier.padding(start = 24.dp, top = 15.dp, end = 24.dp, bottom = 17.dp),
            text,
            foregroundColor,
            TextVariant.Body
        )
    }
}

@Composable
fun VoiceCallActionButton(
    onClick: () -> Unit,
    contentDescription: String,
    @DrawableRes
    id: Int,
    isDisabled: Boolean = false
) {
    // The interaction source is shared with clickable, so pressed reflects real touches and swaps
    // the background from Lilac to Peach.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()

    Box(modifier = Modifier
        .size(52.dp)
        .clip(CircleShape)
        .background(if (pressed) ThemeColors.Peach else ThemeColors.Lilac)
        .clickable(interactionSource = interactionSource, indication = LocalIndication.current) { if (!isDisabled) onClick() }, contentAlignment = Alignment.Center) {
        Icon(
            imageVector = ImageVector.vectorResource(id),
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(8.dp)
                .fillMaxSize(),
            tint = if (isDisabled) ThemeColors.Neutral300 else ThemeColors.Neutral200
        )
    }
}

@Composable
fun VolumeAndMicStatus(viewModel: VoiceCallViewModel, router: HomeRouter) {
    val context = LocalContext.current
    // Every volume reading below uses the music stream, which is the only stream watched here.
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val currentVolume = remember { mutableStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) }
    val maxVolume = remember { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
    // Low means under 20% of the maximum. For example, with a max of 15 the threshold is 3.0: a
    // volume of 2 is low and 3 is not. The value is computed once here and after that changes only
    // through the observer.
    val isVolumeLow = remember { mutableStateOf(currentVolume.value < maxVolume * 0.2) }

    DisposableEffect(Unit) {
        val contentResolver = context.contentResolver
        val contentObserver = VolumeObserver(audioManager, currentVolume, isVolumeLow, maxVolume)
        // Watches every URI under system settings, since the true flag includes descendants. The
        // observer is given the audio manager and both state holders, and it is unregistered when
        // the screen leaves composition.
        contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, contentObserver)

        onDispose {
            contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    // Runs again on each volume change. While volume is low, zero asks to turn the volume up and
    // any other low value asks whether Pi can be heard; otherwise nothing happens.
    LaunchedEffect(currentVolume.value) {
        if (isVolumeLow.value) {
            if (currentVolume.value == 0)
                viewModel.voiceCallManager.reset()
            else viewModel.voiceCallManager.startListening()
        }
    }
}
