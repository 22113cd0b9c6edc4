/*
 * Shows a voice-settings sheet where the user picks a playback speed on a stepped slider and a
 * voice from a two-column grid of buttons. VoiceSelectionView reads the view model's UI state and
 * passes it down through VoiceSelectionSheet to PlaybackSpeedSlider and VoiceSelectionItem. User
 * choices travel back up as callbacks, which update the UI state right away and save on the view
 * model's IO dispatcher. Track draws the slider's bar and tick dots. trackEvent logs the sheet
 * opening once, and the preview player is released when the view leaves composition.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.theme.Grey1
import ai.inflection.pi.ui.theme.Grey2
import ai.inflection.pi.ui.theme.PrimaryVariant
import ai.inflection.pi.ui.theme.TextPrimary
import ai.inflection.pi.R
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.settings.PiVoice
import ai.inflection.pi.ui.components.Slider
import ai.inflection.pi.ui.components.progress
import ai.inflection.pi.ui.components.showPiText
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.launch
import typography.AppTypography

/**
 * With the slider's stepSize of 0.25 this range gives five positions: 0.5, 0.75, 1.0, 1.25 and
 * 1.5.
 */
val PlaybackSpeedRange = 0.5f..1.5f

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PlaybackSpeedSlider(
    selectedPlayBackSpeed: Float,
    onSelectPlaybackSpeed: (Float) -> Unit,
) {
    // remember has no key, so selectedPlayBackSpeed is read only on first composition; afterwards
    // the slider follows its own local position.
    var sliderPosition by remember { mutableFloatStateOf(selectedPlayBackSpeed) }
    val hapticFeedback = LocalHapticFeedback.current
    // Each value change plays a long-press haptic, moves the local position and forwards the
    // value; thumb and labels are empty, so only the custom Track is visible.
    Slider(
        value = sliderPosition,
        onValueChange = {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            sliderPosition = it
            onSelectPlaybackSpeed(it)
        },
        valueRange = PlaybackSpeedRange,
        stepSize = 0.25f,
        snapToSteps = true,
        showSteps = true,
        enabled = true,
        thumb = {},
        track = { sliderState -> Track(sliderState = sliderState, progressGap = 0f) },
        startLabel = {},
        endLabel = {},
        valueLabel = {},
    )
}

@Composable
fun VoiceSelectionItem(
    voice: PiVoice,
    isSelected: Boolean,
    backgroundColor: Color,
    onVoiceSelected: () -> Unit,
    isPreviewPlaying: Boolean,
) {
    // The sound-wave composition is loaded from a raw resource and remembered per item, so it is
    // not reloaded on recomposition.
    val previewSoundWave by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.preview_animation),
    )
    // A selected item has no border and takes the passed background color; unselected items get a
    // 1dp Grey1 border.
    Button(
        onClick = {
            if (!isSelected) {
                // Tapping the voice that is already selected does nothing, so it is not tracked or
                // saved again.
                onVoiceSelected()
            }
        },
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors().copy(containerColor = backgroundColor),
        border = if (isSelected) null else BorderStroke(1.dp, Grey1),
        contentPadding = PaddingValues(horizontal = 12.dp),
        modifier = Modifier.heightIn(min = 65.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the name fill the remaining width, which pushes the animation to the
            // end of the row.
            showPiText(
                modifier = Modifier.weight(1f),
                text = voice.displayName,
                color = TextPrimary,
                style = AppTypography.labelStyle,
                textAlign = TextAlign.Start,
            )
            // The looping wave shows only while a preview plays; it fades in over 250 ms and out
            // over 200 ms.
            AnimatedVisibility(
                visible = isPreviewPlaying,
                enter = fadeIn(tween(250, easing = LinearOutSlowInEasing)),
                exit = fadeOut(tween(200, easing = FastOutLinearInEasing)),
            ) {
                LottieAnimation(
                    composition = previewSoundWave,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }
    }
}

@Composable
internal fun VoiceSelectionSheet(
    modifier: Modifier,
    voices: List<PiVoice>,
    selectedVoiceId: String?,
    selectedPlaybackSpeed: Float,
    isPreviewPlaying: Boolean,
    onSelectVoice: (String) -> Unit,
    onSelectPlaybackSpeed: (Float) -> Unit,
) {
    Column(
        modifier.padding(start = 24.dp, top = 26.dp, end = 24.dp, bottom = 40.dp),
    ) {
        showPiText(
            Modifier.fillMaxWidth(1f),
            "Voice settings",
            color = TextPrimary,
            style = AppTypography.labelStyle,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(40.dp))
        showPiText(text = "Playback speed", color = TextPrimary, style = AppTypography.labelStyle)
        Spacer(Modifier.height(16.dp))
        PlaybackSpeedSlider(selectedPlaybackSpeed, onSelectPlaybackSpeed)
        Spacer(Modifier.height(32.dp))
        showPiText(text = "Voice", color = TextPrimary, style = AppTypography.labelStyle)
        Spacer(Modifier.height(16.dp))
        // Two fixed columns: for example, five voices give three rows, and the last row holds one
        // item.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            voices.forEach { voice ->
                item {
                    // Matching is by id; when selectedVoiceId is null, no item is selected.
                    val isSelected = voice.id == selectedVoiceId
                    // Only the selected item can show the preview animation, even while a preview
                    // is playing.
                    VoiceSelectionItem(
                        voice = voice,
                        isSelected = isSelected,
                        backgroundColor = if (isSelected) PrimaryVariant else Color.Transparent,
                        onVoiceSelected = { onSelectVoice(voice.id) },
                        isPreviewPlaying = isSelected && isPreviewPlaying,
                    )
                }
            }
        }
    }
}

@Composable
fun VoiceSelectionView(
    modifier: Modifier = Modifier,
    viewModel: VoicePreferenceViewModel,
    enableVoiceInChatUponVoiceSelection: Boolean = false,
    fromScreen: String? = null,
) {
    // State collection pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the effect is set up once, and the preview player is released only when
    // this view leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.releasePreviewPlayer()
        }
    }
    // A null fromScreen is sent as an empty string.
    trackEvent(viewModel, fromScreen.orEmpty())

    // Read during composition, so each onSelectVoice lambda carries the voice that was selected
    // when it was created and passes it to saveSelectedVoice as the previous voice.
    val previousVoice = uiState.selectedVoice

    VoiceSelectionSheet(
        modifier = modifier,
        voices = uiState.availableVoices,
        selectedVoiceId = uiState.selectedVoice,
        selectedPlaybackSpeed = uiState.selectedPlaybackSpeed,
        isPreviewPlaying = uiState.isPreviewPlaying,
        onSelectVoice = { voice ->
            if (viewModel.canSelectVoice(voice)) {
                // The selection event is tracked only after canSelectVoice allows the voice.
                viewModel.analytics.track(AnalyticsEvent("voice:selected", mapOf("voice" to voice)))
                // The save runs in viewModelScope, so it keeps going if the sheet closes; the UI
                // state below is updated without waiting for it.
                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                    viewModel.saveSelectedVoice(voice, enableVoiceInChatUponVoiceSelection, fromScreen, previousVoice)
                }
                viewModel.updateUiState {
                    it.copy(selectedVoice = voice)
                }
            }
        },
        onSelectPlaybackSpeed = { playbackSpeed ->
            viewModel.settingsManager.setPlaybackSpeed(playbackSpeed)
            viewModel.updateUiState {
                // The speed goes to settingsManager synchronously and into UI state before the IO
                // save is launched, so the slider and the stored setting agree at once.
                it.copy(selectedPlaybackSpeed = playbackSpeed)
            }
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.savePlaybackSpeed(playbackSpeed)
            }
        },
    )
}

/**
 * The full-width base bar uses activeTrackColor, while the filled part from Modifier.progress and
 * the reached tick dots use inactiveTrackColor.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Track(
    sliderState: SliderState,
    activeTrackColor: Color = Grey2,
    inactiveTrackColor: Color = PrimaryVariant,
    shape: Shape = CircleShape,
    progressGap: Float,
) {
    val StartAlignment: Alignment = Alignment.CenterStart
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = StartAlignment,
    ) {
        // The base bar is at least 3dp high and clipped to the shape, matching the 3dp filled bar
        // drawn over it.
        Box(
            modifier = Modifier.fillMaxWidth()
                .heightIn(min = 3.dp)
                .clip(shape)
                .background(color = activeTrackColor),
        )
        // Drawn after the base bar, so the filled part is on top.
        Box(
            Modifier.progress(sliderState, 3.dp, shape).background(
                color = inactiveTrackColor,
            ),
        )
        Row(
            modifier = Modifier.fillMaxWidth(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // One tick per step plus the two ends of the track
            for (i in 0 until sliderState.steps + 2) {
                // Each dot is a 6dp-wide canvas, and SpaceBetween spreads the dots evenly from the
                // first end of the track to the last.
                Canvas(
                    modifier = Modifier.width(6.dp),
                ) {
                    // Worked example: with 3 steps there are 5 dots, at fractions 0, 0.25, 0.5,
                    // 0.75 and 1. For a value of 1.0 in 0.5..1.5, valueFraction is 0.5, so the
                    // first three dots take the progress color. A positive progressGap raises the
                    // threshold and colors later dots too.
                    val fraction = i.toFloat() / (sliderState.steps + 1)
                    val range = sliderState.valueRange
                    val valueFraction = (sliderState.value - range.start) / (range.endInclusive - range.start)
                    drawCircle(
                        color = if (fraction <= valueFraction + progressGap) inactiveTrackColor else activeTrackColor,
                        radius = size.width / 2,
                    )
                }
            }
        }
    }
}

@Composable
fun trackEvent(viewModel: VoicePreferenceViewModel, screenName: String) {
    // Keyed on Unit, so the open event fires once each time the sheet enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        val settingsManager = viewModel.settingsManager
        var currentVoice = ""
        // map is used only to loop over the voices, and getVoiceSetting is called once per voice.
        // The last matching voice's display name wins; if no voice matches, currentVoice stays
        // empty.
        settingsManager.getVoices().map {
            if (settingsManager.getVoiceSetting().id == it.id) {
                currentVoice = it.displayName
            }
        }
        // The event records the current voice's display name and the screen that opened the sheet.
        viewModel.eventsAnalytics.track(
            EventsTrack(
                event = "voice_settings:modal_open",
                properties = mapOf(
                    "voice_current" to currentVoice,
                    "trigger_source" to screenName,
                ),
            ),
        )
    }
}
