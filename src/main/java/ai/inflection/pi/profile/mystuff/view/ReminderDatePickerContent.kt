/*
 * Draws the date picker's confirm button, a padded text button with the theme's button background
 * and a label taken from a shared singleton. Its click runs DatePickerConfirmAction over the same
 * picker state, formatter and shared state holders, so confirming stores the formatted date and
 * hides the picker. The inputs are held as fields because the class itself implements the
 * composable function type.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat

/** Confirm button of the reminder date picker dialog. */
@OptIn(ExperimentalMaterial3Api::class)
class ReminderDatePickerContent(
    private val datePickerState: DatePickerState,
    private val formatter: SimpleDateFormat,
    private val selectedDate: MutableState<String>,
    private val showDatePicker: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // A new DatePickerConfirmAction is built on each recomposition, but it reads
        // selectedDateMillis only when clicked, so it sees the latest pick. RoundedCornerShape
        // with an Int takes a percent, so the corners round by 10% of the button's smaller side.
        TextButton(
            onClick = DatePickerConfirmAction(datePickerState, formatter, selectedDate, showDatePicker),
            modifier = Modifier.padding(start = 20.dp),
            shape = RoundedCornerShape(10),
            colors = ButtonDefaults.textButtonColors(containerColor = ThemeColors.buttonBackground),
            content = ReminderScreenSingletons.dateConfirmContent,
        )
    }
}
