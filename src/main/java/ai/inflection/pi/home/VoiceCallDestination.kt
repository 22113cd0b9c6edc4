/*
 * Builds the voice call route. It calls trackEvent with the screen name, takes a
 * VoiceCallViewModel through Hilt from the current ViewModelStoreOwner, and renders VoiceCallView
 * with that view model.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.voicecall.VoiceCallView
import ai.inflection.pi.voicecall.VoiceCallViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.ScreenName

internal fun VoiceCallDestination(
  eventsAnalytics: EventsTracking,
  navController: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
  trackEvent(eventsAnalytics, ScreenName.CALL_PI.screenName)
  val viewModelStoreOwner: ViewModelStoreOwner? = LocalViewModelStoreOwner.current
  if (viewModelStoreOwner != null) {
    val viewModel: VoiceCallViewModel = hiltViewModel(viewModelStoreOwner)
    // The bare Modifier applies no layout changes, and the HomeRouter wraps this route's nav
    // controller.
    VoiceCallView(viewModel, Modifier, HomeRouter(navController))
  } else {
    // Composition fails here if nothing supplies a ViewModelStoreOwner.
    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  }
}
