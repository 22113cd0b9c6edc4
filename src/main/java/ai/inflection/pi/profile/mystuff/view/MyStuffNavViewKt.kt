/*
 * Builds the My stuff screen as a Scaffold. Its top bar has a menu button when onOpenDrawer is
 * given and a back button otherwise. The content is MyStuffView, padded by the Scaffold's insets.
 * A ShoppingViewModel is obtained from Hilt inside the content lambda and passed to MyStuffView
 * together with a ProfileRouter and the same NavController.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.components.NavigationBarWithMenu
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyStuffNavView(navController: NavController, onOpenDrawer: (() -> Unit)? = null) {
    val topAppBarState = rememberTopAppBarState()
    // Both bars share one pinned scroll behavior built over a remembered state, so the bar's
    // scroll state survives recomposition.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)

    Scaffold(
        modifier = Modifier.sentryTag("MyStuffNavView"),
        topBar = {
            // Use custom navigation bar with menu button if onOpenDrawer callback is provided
            if (onOpenDrawer != null) {
                NavigationBarWithMenu(
                    title = "My stuff",
                    onMenuClick = onOpenDrawer,
                    scrollBehavior = scrollBehavior,
                )
            } else {
                // Fallback to regular navigation bar with back action
                NavigationBar(
                    "My stuff",
                    onBackClick = NavigateBackAction(navController),
                    scrollBehavior = scrollBehavior
                )
            }
        },
        containerColor = ThemeColors.Background
    ) { paddingValues ->


        // Provide the shoppingViewModel
        val shoppingViewModel: ShoppingViewModel = hiltViewModel()

        // The padding keeps the content clear of the top bar. The Scaffold and its content carry
        // the same Sentry tag.
        MyStuffView(
            modifier = Modifier
                .sentryTag("MyStuffNavView")
                .padding(paddingValues),
            viewModel = shoppingViewModel,
            router = ProfileRouter(navController),
            navController = navController
        )
    }
}
