/*
 * Emits the confirm button of a reminder's date picker as composable content. The button wraps a
 * DatePickerConfirmAction2 that shares the picker state, formatter, date text and visibility flag.
 * A press therefore writes the formatted date and closes the picker. It uses a rounded shape, a
 * start-padded modifier tagged "ReminderItem", and colors built from the theme's button container
 * color.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier
import java.text.SimpleDateFormat

class ReminderItemContent4(
    private val datePickerState: DatePickerState,
    private val formatter: SimpleDateFormat,
    private val selectedDate: androidx.compose.runtime.MutableState<String>,
    private val showDatePicker: androidx.compose.runtime.MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when the masked flags equal 2 and the composer is skipping. For
        // example, changed 2 masks to 2 and may skip, while 3 masks to 3 and recomposes.
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The Int overload of RoundedCornerShape takes a percentage, so each corner is rounded
            // by 10 percent of the shape size.
            val cornerShape = RoundedCornerShape(10)
            val startPadding = androidx.compose.foundation.layout.g0_2.j(Modifier, 20f, 0f, 0f, 0f, 14)
            val defaultPadding = androidx.compose.material3.Q_2.a
            val colors = androidx.compose.material3.Q_2.a(ThemeColors.buttonContainerColor, 0L, 0L, 0L, composer, 14)
            // The padding is chained after the Sentry tag with then, so both apply.
            androidx.compose.material3.V_2.a(
                DatePickerConfirmAction2(datePickerState, formatter, selectedDate, showDatePicker),
                SentryModifier.a("ReminderItem").then(startPadding),
                false, cornerShape, colors,
                null, null, null,
                null, ReminderComposables.rememberSizeChangeHandler, composer, 805306416, 484
            )
        }
    }
}
