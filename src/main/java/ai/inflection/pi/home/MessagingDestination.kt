/*
 * Builds the content of the messaging route. It calls trackEvent with the screen name and reads
 * the current menu item and chat ids from the shared states. It passes these ids to
 * AppWithSideMenu, along with setters that write back into those states and a drawer-content
 * lambda for the message view.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import conversation.ConversationManager
import kotlinx.coroutines.flow.Flow
import screens.ScreenName

/**
 * Reading each state's value inside the lambda makes this content recompose after a setter writes
 * to it. Keying remember on each state object keeps one setter per state across recompositions.
 */
internal fun MessagingDestination(
  eventsAnalytics: EventsTracking,
  selectedMenuItemId: MutableState<String>,
  selectedChatId: MutableState<String?>,
  navController: NavHostController,
  volumeKeyEvent: Flow<Int>,
  conversationManager: ConversationManager
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
  trackEvent(eventsAnalytics, ScreenName.MESSAGING.screenName)
  val menuItemId: String = selectedMenuItemId.value
  val chatId: String? = selectedChatId.value
  AppWithSideMenu(conversationManager, navController, menuItemId, remember(selectedMenuItemId) { MenuItemIdSetter(selectedMenuItemId) }, chatId, remember(selectedChatId) { ChatIdSetter(selectedChatId) }, MessagingDrawerContent(navController, volumeKeyEvent))
}
