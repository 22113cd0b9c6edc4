/*
 * Composable body that shows MyStuffComposables.pickDateFieldContent through y2_2.a. Its callback
 * is OpenDatePickerAction, so activating it sets showDatePicker to true.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.y2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ReminderDatePickerContent2(private val showDatePicker: MutableState<Boolean>) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        val composer = p1
        val `$changed` = p2
        // When the flags masked with 0xB equal 2 and the composer is skipping, only skipToGroupEnd
        // runs.
        if ((`$changed` and 0x0000000B) != 0x00000002 || !composer.skipping) {
            y2_2.a(
                OpenDatePickerAction(showDatePicker),
                Modifier,
                false,
                null,
                null,
                MyStuffComposables.pickDateFieldContent,
                composer,
                196614,
                30
            )
        } else {
            composer.skipToGroupEnd()
        }

    }

}
