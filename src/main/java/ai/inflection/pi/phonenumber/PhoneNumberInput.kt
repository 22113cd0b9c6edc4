/*
 * Renders a bordered phone entry block made of a read-only country row that calls onSelectCountry
 * when tapped, and a numeric field that reformats each edit for the selected country's ISO code.
 * The caller owns both the selected country and the number state. On each edit the field writes
 * the formatted text back into inputNumber and only then calls onNumberChange, so the callback
 * sees the updated value. A non-null error changes the border colour and shows error text below
 * the block.
 */
package ai.inflection.pi.phonenumber

import ai.inflection.pi.ui.components.PiTextField
import ai.inflection.pi.ui.components.showErrorText
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.theme.AppFonts
import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp

@Composable
fun PhoneNumberInput(
    selectedCountry: State<Country>,
    inputNumber: MutableState<TextFieldValue>,
    onSelectCountry: () -> Unit,
    onNumberChange: () -> Unit,
    error: String?,
    modifier: Modifier,
) {
    // remember keeps one FocusRequester across recompositions, so the effect below and the number
    // field refer to the same instance.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, the effect runs only when the composable first enters composition, so the
    // number field takes focus once rather than on every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The outer border and the country row's disabled border both use this colour, so they change
    // together when an error appears.
    val borderColor = if (error == null) ThemeColors.Grey3 else ThemeColors.Orange

    Column {
        Column(modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(10))) {
            // The row is disabled and read-only, so typing never changes it, and NoOpStringHandler
            // fills the required change callback.
            OutlinedTextField(
                value = selectedCountry.value.displayName(),
                onValueChange = NoOpStringHandler,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectCountry() },
                enabled = false,
                readOnly = true,
                textStyle = TextStyle(fontFamily = AppFonts.MediumFontFamily),
                label = regionLabel(),
                placeholder = emptyLabel(),
                colors = OutlinedTextFieldDefaults.colors(
                    disabledTextColor = ThemeColors.Grey5,
                    disabledBorderColor = borderColor,
                    disabledContainerColor = ThemeColors.Background,
                ),
            )

            PiTextField(
                value = inputNumber.value,
                onValueChange = { newNumber ->
                    val formattedNumber =
                        PhoneNumberUtils.formatNumber(newNumber.text, selectedCountry.value.isoCode)
                    if (formattedNumber != null) {
                        // Formatting can change the text's length, so the old cursor offset may no
                        // longer match; placing the cursor at formattedNumber.length lets further
                        // typing append at the end.
                        inputNumber.value = newNumber.copy(
                            text = formattedNumber,
                            selection = TextRange(formattedNumber.length),
                        )
                    } else {
                        // formatNumber returns null when it cannot format the input, so the raw
                        // edit is kept and no keystroke is lost.
                        inputNumber.value = newNumber
                    }

                    onNumberChange()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                placeholder = phoneNumberLabel(),
            )
        }
        // The error text is placed outside the bordered column, directly beneath it.
        if (error != null) {
            showErrorText(error)
        }
    }
}
