/*
 * Builds a chat message input: an outlined text field with a circular trailing button that either
 * sends a message or starts a call. TextComposerView derives a ComposerButtonState from its
 * disabled and callButtonEnabled flags. It passes that state, with the caller's onTap, to
 * TextComposerTrailingIcon, which colors the button from the state and picks its icon. The field's
 * MutableInteractionSource is also watched for focus, so gaining focus calls onInputTouched. The
 * caller owns the text: edits leave through onTextChange and return as value.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.theme.Grey5
import ai.inflection.pi.ui.theme.Lavender
import ai.inflection.pi.ui.theme.Outline300
import ai.inflection.pi.ui.theme.Primary
import ai.inflection.pi.ui.theme.Surface
import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * Draws the trailing button for one state and forwards taps with that state. SEND_MESSAGE_DISABLED
 * drops the tap but still shows press feedback and the pressed color.
 */
@Composable
fun TextComposerTrailingIcon(onTap: (buttonState: ComposerButtonState) -> Unit, state: ComposerButtonState) {
    // The same source drives both the clickable and the pressed-state read, so the background
    // swaps to colorPressed only while the button is held down.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Keyed on onTap and state, so the lambda is rebuilt when either changes. Without the keys, a
    // remembered lambda would keep passing the first state it captured.
    val onClick = remember(onTap, state) {
        {
            if (state != ComposerButtonState.SEND_MESSAGE_DISABLED) {
                onTap(state)
            }
        }
    }
    // A 38dp circle inside 8dp padding takes 54dp of space in the field's trailing slot.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .height(38.dp)
            .width(38.dp)
            .clip(CircleShape)
            .background(if (isPressed) state.colorPressed else state.color)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Modulate multiplies the drawable's colors by textColorOnAccent, so each state tints the
        // icon with its own accent text color.
        val colorFilter = ColorFilter.tint(state.textColorOnAccent, BlendMode.Modulate)
        // Only CALL_PI shows the call icon. The enabled and disabled send states share the send
        // icon and differ only in the colors their state supplies.
        if (state == ComposerButtonState.CALL_PI) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_message_input_call_filled),
                contentDescription = "call-pi",
                modifier = Modifier.height(24.dp).width(24.dp),
                colorFilter = colorFilter
            )
        } else {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_message_input_send),
                contentDescription = "send-message",
                modifier = Modifier.height(24.dp).width(24.dp),
                colorFilter = colorFilter
            )
        }
    }
}

/**
 * Here disabled only chooses the trailing button state; it is not passed to the text field itself.
 * The caller supplies focusRequester, so it can move focus into the field.
 */
@Composable
fun TextComposerView(
    value: TextFieldValue,
    onTextChange: (newValue: TextFieldValue) -> Unit,
    modifier: Modifier,
    onTap: (buttonState: ComposerButtonState) -> Unit,
    focusRequester: FocusRequester,
    disabled: Boolean,
    placeholderText: String? = null,
    callButtonEnabled: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
    onInputTouched: (() -> Unit)? = null
) {
    // Remembered so that one source lives across recompositions. A fresh source would start
    // unfocused and lose the current focus state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Notify the caller whenever the input gains focus
    LaunchedEffect(isFocused) {
        // The effect restarts each time isFocused changes, so onInputTouched runs once per focus
        // gain and not when focus is lost.
        if (isFocused) {
            onInputTouched?.invoke()
        }
    }
    // A null placeholderText shows as an empty placeholder through orEmpty.
    OutlinedTextField(
        value = value,
        onValueChange = onTextChange,
        modifier = modifier.focusRequester(focusRequester),
        textStyle = AppTypography.caption.toTextStyle(),
        placeholder = {
            showPiText(text = placeholderText.orEmpty(), style = AppTypography.caption)
        },
        trailingIcon = {
            // A disabled input offers calling when allowed, otherwise a disabled send button
            val buttonState = when (Pair(disabled, callButtonEnabled)) {
                // For example, disabled true with callButtonEnabled true gives CALL_PI. Disabled
                // false gives SEND_MESSAGE whatever callButtonEnabled is.
                Pair(true, true) -> ComposerButtonState.CALL_PI
                // This state keeps the send icon visible, while TextComposerTrailingIcon ignores
                // its taps.
                Pair(true, false) -> ComposerButtonState.SEND_MESSAGE_DISABLED
                else -> ComposerButtonState.SEND_MESSAGE
            }
            TextComposerTrailingIcon(onTap, buttonState)
        },
        keyboardOptions = keyboardOptions,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(40),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Primary,
            unfocusedTextColor = Primary,
            focusedContainerColor = Surface,
            unfocusedContainerColor = Surface,
            cursorColor = Grey5,
            selectionColors = TextSelectionColors(handleColor = Grey5, backgroundColor = Grey5.copy(alpha = 0.4f)),
            focusedBorderColor = Lavender,
            unfocusedBorderColor = Lavender,
            disabledBorderColor = Lavender,
            focusedPlaceholderColor = Outline300,
            unfocusedPlaceholderColor = Outline300,
            disabledPlaceholderColor = Outline300
        )
    )
}
