/*
 * Composable content that passes a remembered ShowDatePickerAction to y2_2.a, together with the
 * ReminderScreen Sentry tag and MyStuffComposables.deleteRowContent, unless the composer allows
 * skipping.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.y2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import io.sentry.compose.SentryModifier

class DatePickerContent(
    private val showDatePicker: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0xb != 2 || !composer.skipping) {
            composer.startReplaceableGroup(1286500357)
            // The action is created once and stored in the composition, so later recompositions
            // reuse the instance bound to the first showDatePicker state. A different state object
            // passed later would not be picked up, because only Composer.Empty triggers a rebuild.
            var onClick = composer.rememberedValue()
            if (onClick == Composer.Empty) {
                onClick = ShowDatePickerAction(showDatePicker)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            y2_2.a(onClick as () -> Unit, SentryModifier.a("ReminderScreen"), false, null, null, MyStuffComposables.deleteRowContent, composer, 196614, 30)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
