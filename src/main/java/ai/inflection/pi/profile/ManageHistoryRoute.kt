package ai.inflection.pi.profile

import ai.inflection.pi.profile.manageHistory.view.ManageHistoryView
import ai.inflection.pi.profile.manageHistory.viewModel.ManageHistoryViewModel
import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Manage-history destination ("MANAGE_HISTORY", and "PROFILE/MANAGE_HISTORY" from a deep link). */
internal class ManageHistoryRoute(
    private val navController: NavHostController
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        Scaffold(
            topBar = {
                NavigationBar(
                    title = "Manage history",
                    onBackClick = { navController.popBackStack() },
                    scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(),
                )
            },
            containerColor = ThemeColors.Background,
        ) {
            ManageHistoryView(
                modifier = Modifier.padding(it),
                viewModel = hiltViewModel<ManageHistoryViewModel>(),
                router = ProfileRouter(navController)
            )
        }
    }
}
