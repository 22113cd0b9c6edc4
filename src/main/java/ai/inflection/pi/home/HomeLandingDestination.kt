/*
 * Builds the composable content for the home landing navigation route. Each time the lambda runs
 * it calls trackEvent with the screen name. It then takes a Hilt HomeLandingViewModel from the
 * current ViewModelStoreOwner and renders HomeLandingView with that view model and the nav
 * controller.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.ScreenName

internal fun HomeLandingDestination(
  eventsAnalytics: EventsTracking,
  navController: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
  trackEvent(eventsAnalytics, ScreenName.HOME_LANDING.screenName)
  val viewModelStoreOwner: ViewModelStoreOwner? = LocalViewModelStoreOwner.current
  if (viewModelStoreOwner != null) {
    // The view model is kept in this owner's store, so recompositions reuse the same instance.
    val viewModel: HomeLandingViewModel = hiltViewModel(viewModelStoreOwner)
    HomeLandingView(viewModel, navController)
  } else {
    // With no owner there is nowhere to keep the view model, so composition fails here instead of
    // rendering.
    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  }
}
