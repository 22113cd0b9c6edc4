/*
 * Builds the drawer sheet: one row per menu item, then a spacer, then the chats section filling
 * the rest of the height. A row is highlighted when its route equals selectedMenuItemId. A menu
 * click first reports the route and closes the drawer, then navigates by route. Picking a chat in
 * the section reports the chat and clears the menu highlight with an empty id. Both selections
 * live in the caller, which learns of every pick through the callbacks.
 */
package ai.inflection.pi.sidemenu.view

import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import menu.MenuItem

/**
 * Drawer content: the menu items (NEW_CHAT, MY_STUFF, HOME) above the list of past chats.
 */
@Composable
fun SideMenu(
    sideMenuViewModel: SideMenuViewModel,
    menuItems: List<MenuItem>,
    navController: NavController,
    closeMenuCallback: () -> Unit,
    selectedMenuItemId: String,
    onMenuItemSelected: (String) -> Unit,
    selectedConversationId: String?,
    onConversationSelected: (String) -> Unit,
) {
    ModalDrawerSheet(drawerContainerColor = ThemeColors.Background) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 16.dp)) {
            // Routes are compared as plain strings, so any route other than NEW_CHAT or MY_STUFF
            // falls to the else branch and reopens the chat.
            menuItems.forEach { item ->
                SideMenuItemRow(
                    sideMenuViewModel = sideMenuViewModel,
                    item = item,
                    isSelected = item.route == selectedMenuItemId,
                    onClick = { clicked ->
                        onMenuItemSelected(clicked.route)
                        closeMenuCallback()
                        when (clicked.route) {
                            // An empty id starts a new conversation with the next message.
                            "NEW_CHAT" -> {
                                // The title is cleared before the empty id is selected, so the new
                                // chat does not show the previous conversation's title. openChat
                                // comes last because it replaces the chat entry, and the new entry
                                // must find the manager already holding the empty selection.
                                sideMenuViewModel.conversationManager.setTitle(null)
                                sideMenuViewModel.conversationManager.selectConversation("")
                                onConversationSelected("")
                                navController.openChat()
                            }
                            "MY_STUFF" -> navController.navigate("MY_STUFF") { launchSingleTop = true }
                            // HOME goes back to the current conversation, whose title it shows.
                            else -> navController.openChat()
                        }
                    }
                )
            }
            Spacer(Modifier.height(16.dp))
            // weight(1f) gives the chats section whatever height is left after the menu rows and
            // the 16 dp spacer.
            SideMenuChatsSection(
                modifier = Modifier.weight(1f),
                viewModel = sideMenuViewModel,
                navController = navController,
                closeDrawer = closeMenuCallback,
                selectedChatId = selectedConversationId,
                onChatSelected = onConversationSelected,
                // A picked chat takes the highlight from the menu items.
                onMenuSelectionCleared = { onMenuItemSelected("") }
            )
        }
    }
}
