/*
 * Shows a one-time code entry as a row of character boxes drawn over one hidden text field. The
 * real BasicTextField keeps focus and keyboard input, but its text and cursor are invisible, so
 * only the CharView boxes show the digits. Each edit is passed to the caller, who owns the text
 * and must pass it back as otpText. An optional error message colors every box and appears under
 * the row.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.ui.components.showErrorText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import typography.AppTypography

@Composable
fun OtpTextField(
    modifier: Modifier = Modifier,
    otpText: String,
    otpCount: Int = 6,
    onOtpTextChange: (String, Boolean) -> Unit,
    error: String? = null
) {
    val focusRequester = remember { FocusRequester() }
    // Runs once when first composed, so the numeric keyboard opens without a tap.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column {
        // The value is rebuilt from otpText on each recomposition with the caret at the end, so
        // edits only append or delete at the end.
        BasicTextField(
            value = TextFieldValue(otpText, selection = TextRange(otpText.length)),
            onValueChange = {
                if (it.text.length <= otpCount) {
                    // With otpCount 6, typing a sixth digit after "12345" sends ("123456", true).
                    // A seventh digit is dropped and no callback runs.
                    onOtpTextChange(it.text, it.text.length == otpCount)
                }
            },
            modifier = modifier
                .focusRequester(focusRequester)
                .height(86.dp)
                .padding(2.dp)
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = Color.Transparent,
                fontSize = 24.sp,
                fontFamily = AppFonts.MainFontFamily,
                textAlign = TextAlign.Start
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            cursorBrush = SolidColor(Color.Unspecified),
            decorationBox = { innerTextField ->
                Box(contentAlignment = Alignment.CenterStart) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // isCursor is true for the filled boxes and the next empty one. For
                        // otpText "12", boxes 0 to 2 use the filled style and boxes 3 to 5 do not.
                        repeat(otpCount) { index ->
                            val isCursor = index <= otpText.length
                            val char = when {
                                // Boxes past the typed length show an empty string.
                                index >= otpText.length -> ""
                                else -> otpText[index].toString()
                            }
                            CharView(
                                isFilled = isCursor,
                                text = char,
                                hasError = (error != null)
                            )
                        }
                    }
                    // The inner field is drawn on top of the Row in the same Box, so it still
                    // takes taps and input while its transparent text stays unseen.
                    innerTextField()
                }
            }
        )

        // The message appears below the boxes, which are also all tinted by hasError.
        if (error != null) {
            showErrorText(text = error)
        }
    }
}

/**
 * Draws one fixed-height box holding at most one character, styled by the caller's flags.
 */
@Composable
fun CharView(
    isFilled: Boolean,
    text: String,
    hasError: Boolean
) {
    val borderColor = when {
        // Error wins over the filled state for the border. The background below still follows
        // isFilled.
        hasError -> ThemeColors.Orange
        isFilled -> ThemeColors.Primary
        else -> ThemeColors.Grey3
    }
    val background = if (isFilled) ThemeColors.Surface else ThemeColors.Background
    val fontColor = if (hasError) ThemeColors.Orange else ThemeColors.Primary

    Text(
        text = text,
        modifier = Modifier
            .height(86.dp)
            .widthIn(min = 51.dp)
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(background)
            .padding(2.dp)
            .wrapContentSize(),
        color = fontColor,
        fontSize = AppTypography.body.fontSize,
        fontFamily = AppTypography.body.fontFamily,
        textAlign = TextAlign.Center,
        maxLines = 1,
    )
}
