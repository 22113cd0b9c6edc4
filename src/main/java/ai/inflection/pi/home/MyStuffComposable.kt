/*
 * Renders the my-stuff destination. After tracking the screen event, it shows the side-menu layout
 * with the selected menu item and chat read from shared mutable state, callbacks built around
 * those same states, and a content slot that draws the my-stuff view.
 */
package ai.inflection.pi.home

import ai.inflection.pi.analytics.EventsTracking
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import conversation.ConversationManager
import screens.ScreenName

internal class MyStuffComposable(
    private val eventsAnalytics: EventsTracking,
    private val conversationManager: ConversationManager,
    private val navController: NavController,
    private val selectedMenuItemId: MutableState<String>,
    private val selectedChatId: MutableState<String?>,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        trackEvent(eventsAnalytics, ScreenName.MY_STUFF.route)
        AppWithSideMenu(
            conversationManager = conversationManager,
            navController = navController,
            selectedMenuItemId = selectedMenuItemId.value,
            onItemSelected = remember(selectedMenuItemId) { MenuItemIdSetterAlt(selectedMenuItemId) },
            selectedChatId = selectedChatId.value,
            onChatSelected = remember(selectedChatId) { ChatIdSetterAlt(selectedChatId) },
            content = OpenDrawerLambda(navController),
        )
    }
}
