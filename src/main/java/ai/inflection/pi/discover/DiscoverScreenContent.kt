/*
 * Header cell of the discover grid: it reads the greeting and the name from the shared UI state
 * and shows them in one row, with the history view below. Reading uiState.value inside the
 * composable ties this cell to that state, so it recomposes whenever a new DiscoverViewState is
 * published. The view model and the nav controller are held only to be handed on to the history
 * view.
 */
package ai.inflection.pi.discover

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import typography.AppTypography

class DiscoverScreenContent(
    private val viewModel: DiscoverViewModel,
    private val navController: NavController,
    private val uiState: State<DiscoverViewState>,
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override fun invoke(gridItemScope: LazyGridItemScope) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header: greeting followed by the user's name
            Row(
                modifier = Modifier.fillMaxWidth(1f).padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The comma and the space are part of this text, so an empty greeting, as in the
                // initial loading state, still shows ", " before the name.
                showPiText(
                    text = "${uiState.value.greeting}, ",
                    color = ThemeColors.PrimaryVariant,
                    style = AppTypography.Default.copy(fontSize = 40.sp)
                )

                // Same size and colour as the greeting, but italic, so the name stands apart from
                // it.
                showPiText(
                    text = uiState.value.name,
                    color = ThemeColors.PrimaryVariant,
                    style = AppTypography.Default.copy(fontSize = 40.sp),
                    fontStyle = FontStyle.Italic,
                )
            }

            // Sits below the header row and receives the view model and the nav controller exactly
            // as this class got them.
            ManageHistoryView(viewModel = viewModel, navController = navController)
        }
    }
}
