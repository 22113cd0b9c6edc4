/*
 * Builds the account screen: a Scaffold whose top bar logs a back-navigation analytics event and
 * then pops the back stack, and whose body hands padded content to AccountView. The viewModel
 * parameter is used here only for that back-button event. AccountView gets its view models from
 * hiltViewModel and a ProfileRouter built on the same NavController.
 */
package ai.inflection.pi.profile.account

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag

/**
 * The opt-in is needed because TopAppBarDefaults.pinnedScrollBehavior is an experimental Material3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(
    viewModel: AccountViewModel,
    navController: NavController
) {
    // A pinned behavior keeps the top bar fixed while content scrolls; it is passed only to
    // NavigationBar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    Scaffold(
        modifier = Modifier.sentryTag("AccountNavView"),
        topBar = {
            NavigationBar(title = "Account",
                onBackClick = {
                    viewModel.eventsAnalytics.track(
                        EventsTrack(
                            name = "app_navigation:back_button_click",
                            properties = mapOf(
                                "from_screen" to "account",
                                "to_screen" to "profile",
                            )
                        )
                    )
                    navController.popBackStack()
                },
                scrollBehavior = scrollBehavior,
            )
        },
        containerColor = ThemeColors.Background,
    ) {
        // Scaffold's inner padding (it) keeps AccountView clear of the top bar; dropping it would
        // draw content under the bar.
        val modifier = Modifier
            .sentryTag("AccountNavView")
            .then(Modifier.padding(it))
        // Both view models are resolved through hiltViewModel() rather than reusing the viewModel
        // parameter.
        AccountView(
            modifier = modifier,
            viewModel = hiltViewModel(),
            router = ProfileRouter(navController),
            manageHistoryViewModel = hiltViewModel()
        )
    }
}
