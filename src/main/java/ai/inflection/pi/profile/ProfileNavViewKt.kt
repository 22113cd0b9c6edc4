/*
 * Shows the profile screen in a modal bottom sheet that opens fully expanded, with
 * NotHiddenPredicate as its value-change check. Both ways of closing call
 * viewModel.trackBackNavigation() before navController.popBackStack(): the dismiss request does
 * this directly, and the close button does it after hiding the sheet. Inside the sheet, a header
 * row with a spacer, a centered title and a close button sits above ProfileView. ProfileView gets
 * a ProfileRouter that wraps the same navController.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import ai.inflection.pi.ui.components.CircleIconButton
import ai.inflection.pi.ui.components.PiModalBottomSheet
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import kotlinx.coroutines.launch
import typography.AppTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileNavView(viewModel: ProfileViewModel, navController: NavController) {
    // skipPartiallyExpanded leaves the sheet with no half-open stop, and NotHiddenPredicate
    // returns false for any proposed change to Hidden.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = NotHiddenPredicate)
    // The close button's hide-then-pop sequence is launched in this scope, which is bound to this
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Tracking runs before navController.popBackStack(), the same order the close button uses.
    PiModalBottomSheet(
        onDismissRequest = {
            viewModel.trackBackNavigation()
            navController.popBackStack()
        },
        sheetState = state,
        containerColor = ThemeColors.Background,
    ) {
        // The configuration is read during composition, so the height cap below is recomputed when
        // the configuration changes, for example on rotation.
        val configuration = LocalConfiguration.current
        // For a screen 800 dp tall the cap is 720 dp, and imePadding adds bottom padding equal to
        // the keyboard's height while it is shown.
        Box(
            // Full width, at most the screen height minus 80
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = (configuration.screenHeightDp - 80).dp)
                .imePadding(),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Row weights are 1, 4 and 0.8. On a 380 dp row minus 32 dp of padding, that
                    // gives 60, 240 and about 48 dp, so this spacer offsets the close button
                    // around the title.
                    Box(
                        modifier = Modifier
                            .weight(1.0f),
                    )
                    showPiText(
                        modifier = Modifier
                            .weight(4.0f),
                        text = "",
                        color = ThemeColors.Text,
                        style = AppTypography.Header,
                        textAlign = TextAlign.Center,
                    )
                    // The click handler launches a coroutine instead of popping directly, because
                    // state.hide() is a suspend call that animates the sheet closed.
                    CircleIconButton(
                        modifier = Modifier
                            .weight(0.8f),
                        onClick = {
                            coroutineScope.launch {
                                // All three steps run in order inside one coroutine, so tracking
                                // and navigation happen only after state.hide() returns.
                                state.hide()
                                viewModel.trackBackNavigation()
                                navController.popBackStack()
                            }
                        },
                        imageId = R.drawable.close_ios,
                        contentDescription = "Close",
                        size = 68,
                    )
                }
                // A new ProfileRouter is built on each recomposition of this block, wrapping the
                // same navController that is also passed in directly.
                ProfileView(
                    viewModel = viewModel,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    router = ProfileRouter(navController),
                    navController = navController,
                )
            }
        }
    }
}
