/*
 * Wraps each login screen in a Material 3 Scaffold with a shared top bar and the theme background.
 * The child builder receives a padding modifier, the given view model and the NavController.
 * Because the view model type is generic, any screen's model passes through unchanged. The top
 * bar's back action pops the NavController's back stack.
 */
package ai.inflection.pi.login

import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.theme.ThemeColors

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/**
 * Scaffold for the authentication views.
 * @param navigationTitle Page title.
 * @param viewModel View model.
 * @param navController Navigation controller.
 * @param showBackButton Should show the back button.
 * @param childViewBuilder Child view builder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <ViewModel> LoginScaffold(
    navigationTitle: String,
    viewModel: ViewModel,
    navController: NavController,
    showBackButton: Boolean = true,
    childViewBuilder: @Composable (
        modifier: Modifier,
        viewModel: ViewModel,
        navController: NavController,
    ) -> Unit,
) {
    // The top bar state is remembered across recompositions and handed to NavigationBar through a
    // pinned scroll behavior.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(
        state = rememberTopAppBarState()
    )

    // The child gets Modifier.padding(padding) so its content is laid out below the top bar rather
    // than underneath it.
    Scaffold(
        topBar = {
            NavigationBar(
                title = navigationTitle,
                onBackClick = { navController.popBackStack() },
                scrollBehavior = scrollBehavior,
                showBackButton = showBackButton,
            )
        },
        containerColor = ThemeColors.Background,
        content = { padding ->
            childViewBuilder(
                Modifier.padding(padding),
                viewModel,
                navController
            )
        }
    )
}
