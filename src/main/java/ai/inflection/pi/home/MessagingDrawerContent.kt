/*
 * Returns content that receives an openDrawer callback. It takes a Hilt MessageViewModel from the
 * current ViewModelStoreOwner and shows MessageView, passing a HomeRouter over the same nav
 * controller and the volume-key event flow.
 */
package ai.inflection.pi.home

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.views.MessageView
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.Flow

internal fun MessagingDrawerContent(
  navController: NavHostController,
  volumeKeyEvent: Flow<Int>
): @Composable (openDrawer: () -> Unit) -> Unit = { openDrawer ->
  val viewModelStoreOwner: ViewModelStoreOwner? = LocalViewModelStoreOwner.current
  if (viewModelStoreOwner != null) {
    // The owner's store keeps this view model, so the same instance survives recomposition.
    val viewModel: MessageViewModel = hiltViewModel(viewModelStoreOwner)
    // The modifier is left at its default value.
    MessageView(viewModel, router = HomeRouter(navController), openDrawer = openDrawer, navController = navController, volumeKeyEvent = volumeKeyEvent)
  } else {
    // With no owner there is no scope for the view model, so composition stops with an exception.
    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  }
}
