/*
 * Serves the account destination: for each new back stack entry it logs an ACCOUNT screen view. It
 * then gets an AccountViewModel through Hilt from the current ViewModelStoreOwner and passes it,
 * with the NavHostController, to AccountScreen.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.profile.account.AccountScreen
import ai.inflection.pi.profile.account.AccountViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.hilt.navigation.compose.hiltViewModel
import screens.ScreenName

internal class AccountRoute(
    private val eventsAnalytics: EventsTracking,
    private val navController: NavHostController
) {
    @Composable
    operator fun
            invoke(
        animatedContentScope:         AnimatedContentScope,
        backStackEntry:           NavBackStackEntry
    ) {

        // Keyed on the back stack entry, so it fires once per navigation rather than on every
        // recomposition.
        LaunchedEffect(backStackEntry) {
            eventsAnalytics.trackScreen(ScreenName.ACCOUNT.analyticsName())
        }

        val currentViewModelStoreOwner = LocalViewModelStoreOwner.current
        // Fails with an IllegalStateException when no owner is in scope, because hiltViewModel
        // needs one to store the view model in.
        check(currentViewModelStoreOwner != null) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        AccountScreen(
            hiltViewModel<AccountViewModel>(currentViewModelStoreOwner),
            navController
        )
    }
}
