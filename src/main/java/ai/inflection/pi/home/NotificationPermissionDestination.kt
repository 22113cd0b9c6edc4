/*
 * Builds the notification permission request route. It calls trackEvent with the screen name and
 * takes an OnboardingViewModel through Hilt from the current ViewModelStoreOwner. It passes that
 * view model and the nav controller to PermissionRequestScreen.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.notification.permissionrequest.PermissionRequestScreen
import ai.inflection.pi.onboarding.OnboardingViewModel
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.ScreenName

internal fun NotificationPermissionDestination(
  eventsAnalytics: EventsTracking,
  navController: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { backstackEntry ->
  trackEvent(eventsAnalytics, ScreenName.NOTIFICATION_PERMISSION_REQUEST.screenName)
  val viewModelStoreOwner: ViewModelStoreOwner? = LocalViewModelStoreOwner.current
  if (viewModelStoreOwner != null) {
    val viewModel: OnboardingViewModel = hiltViewModel(viewModelStoreOwner)
    // Both destinations come from the back stack entry's arguments bundle. A missing bundle or key
    // yields null, and that null is passed on unchanged.
    val onAllowDestination: String? = backstackEntry.arguments?.getString("onAllowDestination")
    PermissionRequestScreen(viewModel, navController, onAllowDestination, backstackEntry.arguments?.getString("onCancelDestination"))
  } else {
    // Throws rather than rendering when no owner is provided.
    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  }
}
