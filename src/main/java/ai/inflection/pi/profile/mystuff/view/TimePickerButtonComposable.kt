/*
 * Composable content that draws a Sentry-tagged icon button which, when clicked, sets the shared
 * time-picker flag so the picker can be shown.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag

class TimePickerButtonComposable(private val showTimePicker: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking with 0xb and getting 2 means no inputs changed, so when the composer can skip,
        // the whole body is skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1286505093)
            // The click action is kept across recompositions
            val onClick = composer.cache(false) { ShowTimePickerAction(showTimePicker) }
            composer.endReplaceableGroup()
            IconButton(onClick, Modifier.sentryTag("ReminderScreen"), false, null, null, MyStuffComposableSingletons.timePickerButtonContent, composer, 196614, 30)
        }
    }
}
