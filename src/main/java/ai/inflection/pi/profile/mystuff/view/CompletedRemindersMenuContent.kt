/*
 * Composable menu content for the completed reminders section. When this content is not skipped,
 * it builds a themed background modifier and passes it to H_2.b, along with
 * MyStuffComposables.deleteAllCompletedContent and a DeleteCompletedRemindersAction. That action
 * holds the same completed list and the same expanded and isThreeDotHide states, and it resets
 * both states when triggered.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.i_2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.H_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.I0_2
import io.sentry.compose.SentryModifier

class CompletedRemindersMenuContent(
    private val completed: SnapshotStateList<Reminder>,
    private val viewModel: ShoppingViewModel?,
    private val expanded: MutableState<Boolean>,
    private val isThreeDotHide: MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Builds the background from i_2.b using ThemeColors.menuBackground; the line below
            // chains it after the CompletedRemindersSection Sentry tag.
            val background = i_2.b(Modifier, ThemeColors.menuBackground, I0_2.a)
            // A fresh DeleteCompletedRemindersAction is built on every composition that runs this
            // branch, rather than being remembered as the callbacks in DatePickerContent and
            // OptionsMenuContent are.
            H_2.b(
                MyStuffComposables.deleteAllCompletedContent,
                DeleteCompletedRemindersAction(completed, viewModel, expanded, isThreeDotHide),
                SentryModifier.a("CompletedRemindersSection").then(background),
                null, null, false, null, null, null, composer, 390, 504
            )
        }
    }
}
