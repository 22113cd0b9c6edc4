package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier

class CompletedTodoMenuContent(
    private val completed: List<Todo>,
    private val viewModel: ShoppingViewModel,
    private val isThreeDotHide: androidx.compose.runtime.MutableState<Boolean>
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Earlier output is reused only when the masked change bits equal 16 and the composer is
        // skipping. For example, changed 0x10 masks to 16 and can skip, while 0x11 masks to 17 and
        // always recomposes.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val background = androidx.compose.foundation.i_2.b(
                Modifier,
                ThemeColors.error,
                androidx.compose.ui.graphics.I0_2.a
            )
            // The Sentry-tagged modifier comes first, and the background is chained after it with
            // then, so both apply to the item.
            androidx.compose.material3.H_2.b(
                LazyColumnDsl.deleteAllCompleted,
                DeleteCompletedTodosAction(completed, viewModel, isThreeDotHide),
                SentryModifier.a("CompletedToDoSectionn").then(background),
                null, null, false, null, null, null, composer, 390, 504
            )
        }
    }
}
