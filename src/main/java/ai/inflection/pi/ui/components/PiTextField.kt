/*
 * Wraps the Material 3 TextField in two overloads that share one look. Text and cursor use the
 * primary theme color, the container switches from Background to Surface on focus, and every
 * indicator line is transparent, so no underline is drawn. The TextFieldValue overload keeps
 * selection state and accepts a placeholder. The String overload adds singleLine and uses a fixed
 * 16sp style. Both can draw a border around the caller's modifier, and both put the same Sentry
 * tag in front of it.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable fun PiTextField(value:TextFieldValue, onValueChange: (TextFieldValue) -> Unit, modifier: Modifier, keyboardOptions:KeyboardOptions, withBorder:Boolean = false, placeholder:@Composable (() -> Unit)? = null){
    val textStyle = typography.bodyStyle()

    val textFieldColors = TextFieldDefaults.colors(
        focusedTextColor = ThemeColors.Primary,
        unfocusedTextColor = ThemeColors.Primary,
        focusedContainerColor = ThemeColors.Surface,
        unfocusedContainerColor = ThemeColors.Background,
        cursorColor = ThemeColors.Primary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent)

    // The border is appended after the caller's modifier, so any padding the caller sets lies
    // outside the border. When withBorder is false, the caller's modifier passes through
    // unchanged.
    val border_modifier = if (withBorder)  modifier.border(1.dp, ThemeColors.Grey3,
        RoundedCornerShape(10.dp)
        ) else modifier

    // The Sentry tag comes first and the caller's chain follows, so both overloads report under
    // the same tag whatever modifiers are passed.
    TextField(value, onValueChange, keyboardOptions=keyboardOptions, textStyle = textStyle,
        placeholder = placeholder, modifier = Modifier.sentryTag("PiTextField").then(border_modifier), colors = textFieldColors)



}

@Composable
fun PiTextField(value:String, onValueChange: (String) -> Unit, modifier: Modifier, keyboardOptions:KeyboardOptions, withBorder:Boolean = false, singleLine: Boolean = false){
    // Unlike the other overload, this style is built inline: the default TextStyle with only the
    // font size and font family replaced.
    val textStyle = TextStyle.Default.copy(fontSize = 16.sp, fontFamily = AppFonts.MediumFontFamily)

    val textFieldColors = TextFieldDefaults.colors(
        focusedTextColor = ThemeColors.Primary,
        unfocusedTextColor = ThemeColors.Primary,
        focusedContainerColor = ThemeColors.Surface,
        unfocusedContainerColor = ThemeColors.Background,
        cursorColor = ThemeColors.Primary,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent)

    val border_modifier = if (withBorder)  modifier.border(1.dp, ThemeColors.Grey3,
        RoundedCornerShape(10.dp)
    ) else modifier

    TextField(value=value, onValueChange=onValueChange, textStyle=textStyle,
        modifier = Modifier.sentryTag("PiTextField").then(border_modifier), colors=textFieldColors, keyboardOptions=keyboardOptions, singleLine=singleLine)


}
