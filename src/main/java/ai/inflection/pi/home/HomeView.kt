/*
 * Builds the signed-in navigation graph and wires screens to shared state and dependencies.
 * HomeView owns the NavController and two saveable values, the selected chat id and the selected
 * menu item id, and passes them into the destination factories. Two effects drive navigation from
 * outside the graph: one opens manage history when asked, the other reads a deep link to set a
 * title, select a conversation and open messaging. trackEvent logs one screen-load event, and
 * AppWithSideMenu wraps screen content in a modal drawer whose menu depends on the conversation
 * manager.
 */
package ai.inflection.pi.home

import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.registerLoginGraph
import ai.inflection.pi.profile.ProfileHomeRoute
import ai.inflection.pi.profile.AccountRoute
import ai.inflection.pi.profile.DeveloperOptionsRoute
import ai.inflection.pi.profile.MyStuffRoute
import ai.inflection.pi.profile.FavoriteListRoute
import ai.inflection.pi.profile.ShoppingRoute
import ai.inflection.pi.profile.ShoppingCartRoute
import ai.inflection.pi.profile.SentryShoppingRoute
import ai.inflection.pi.profile.ManageHistoryRoute
import ai.inflection.pi.profile.manageHistory.view.ManageHistoryScreenKey
import ai.inflection.pi.sidemenu.view.SideMenu
import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
import conversation.ConversationManager
import menu.MenuItem
import android.net.Uri
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.navigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Main navigation container for logged-in user.
 *
 * Handles the overall app structure including:
 * - NavHost routing between screens
 * - Notification permission flow
 * - Deep links that open a conversation
 *
 * @param eventsAnalytics The events tracking instance to be used for tracking analytics events.
 * @param navigateToDownloadHistory A boolean flag that determines if the user should navigate to the download history screen. Default is false.
 * @param conversationManager The conversation manager instance to be used for managing conversations.
 * @param uri The URI containing deep link data. Default is null.
 * @param volumeKeyEvent A Flow that emits the volume key events.
 */
@Composable
fun HomeView(
    eventsAnalytics: EventsTracking,
    navigateToDownloadHistory: Boolean = false,
    conversationManager: ConversationManager,
    uri: Uri? = null,
    volumeKeyEvent: Flow<Int>
) {
    // One controller, remembered across recompositions, is shared by every destination and by both
    // effects below, so they all move through the same back stack.
    val navController = rememberNavController()
    // rememberSaveable keeps the chosen chat across configuration changes; it starts null until a
    // chat is picked in messaging or my-stuff.
    val selectedChatId = rememberSaveable { mutableStateOf<String?>(null) }
    // Starts at "HOME", which matches the id of the home menu item built in AppWithSideMenu, so
    // home is shown as selected at first.
    val selectedMenuItemId = rememberSaveable { mutableStateOf("HOME") }

    // Runs on first composition and again whenever the flag changes; a false value does nothing.
    LaunchedEffect(navigateToDownloadHistory) {
        if (navigateToDownloadHistory) {
            // The selection is set before the navigate call, so it is already in place when the
            // manage-history screen composes.
            ManageHistoryScreenKey.PROFILE_MENU.setSelected()
            navController.navigate("PROFILE/MANAGE_HISTORY")
        }
    }

    // The graph opens on the landing screen; any other destination is reached only by navigate
    // calls.
    NavHost(navController = navController, startDestination = "HOME_LANDING") {
        composable("HOME_LANDING") {
            // Each factory returns a lambda that is invoked with the composable's receiver scope
            // and the back-stack entry.
            HomeLandingDestination(eventsAnalytics, navController)(this, it)
        }
        composable("MESSAGING") {
            MessagingDestination(
                eventsAnalytics,
                selectedMenuItemId,
                selectedChatId,
                navController,
                volumeKeyEvent,
                conversationManager
            )(this, it)
        }
        // Both destinations travel as optional string query parameters of this route.
        composable(
            "NOTIFICATION_PERMISSION_REQUEST?onAllowDestination={onAllowDestination}&onCancelDestination={onCancelDestination}",
            arguments = listOf(
                navArgument("onAllowDestination", NullableArgumentInitializer),
                navArgument("onCancelDestination", NullableArgumentInitializerAlt),
            )
        ) {
            NotificationPermissionDestination(eventsAnalytics, navController)(this, it)
        }
        composable("CALL_PI") {
            VoiceCallDestination(eventsAnalytics, navController)(this, it)
        }
        composable("MY_STUFF") {
            MyStuffComposable(
                eventsAnalytics,
                conversationManager,
                navController,
                selectedMenuItemId,
                selectedChatId
            )(this, it)
        }
        composable("DISCOVER") {
            DiscoverComposable(
                eventsAnalytics,
                navController
            )(this, it)
        }
        composable("ONBOARDING") {
            OnboardingComposable(
                eventsAnalytics,
                navController
            )(this, it)
        }
        // The path segment topicId is required, so for example "TOPIC_DETAIL/42" matches while
        // "TOPIC_DETAIL" does not.
        composable("TOPIC_DETAIL/{topicId}") {
            TopicDetailRouteContent(
                eventsAnalytics,
                navController
            )(this, it)
        }
        // userIdentifier is an optional query parameter, so "RESOURCES_FOR_YOU" alone also matches
        // this route.
        composable("RESOURCES_FOR_YOU?userIdentifier={userIdentifier}", arguments =
            listOf(
                navArgument("userIdentifier") {
                    type = NavType.StringType
                    NullableArgBuilder()
                }
            )
        ) {
            ResourcesForYouRouteContent(eventsAnalytics)(this, it)
        }
        // Navigating to "PROFILE" opens this nested graph at PROFILE_HOME; the routes inside are
        // reached by their own names.
        navigation(startDestination = "PROFILE_HOME", route = "PROFILE") {
            composable("PROFILE_HOME") {
                ProfileHomeRoute(eventsAnalytics, navController)(this, it)
            }
            composable("ACCOUNT") {
                AccountRoute(eventsAnalytics, navController)(this, it)
            }
            composable("DEVELOPER_OPTIONS") {
                DeveloperOptionsRoute(eventsAnalytics, navController)(this, it)
            }
            composable("MY_STUFF") {
                MyStuffRoute(eventsAnalytics, navController)(this, it)
            }
            composable("favorites") {
                FavoriteListRoute(navController)(this, it)
            }
            composable("PisPickProductView") {
                ShoppingRoute(navController)(this, it)
            }
            composable("PisPickPurchaseItemView") {
                ShoppingCartRoute(navController)(this, it)
            }
            composable("MyStuffView") {
                SentryShoppingRoute(navController)(this, it)
            }
            composable("MANAGE_HISTORY") { ManageHistoryRoute(navController)(this, it) }
            // This literal route string is the one the download-history effect above navigates to.
            composable("PROFILE/MANAGE_HISTORY") { ManageHistoryRoute(navController)(this, it) }
        }
        // Registered once, at the top level: a route may appear once in the graph.
        registerLoginGraph(eventsAnalytics, navController)
    }

    // Restarts whenever uri changes; if a new value arrives during the delay, the running effect
    // is cancelled and begins again with the new link.
    LaunchedEffect(uri) {
        try {
            // The link is read only after waiting 1000 ms, and the wait happens even when uri is
            // null.
            kotlinx.coroutines.delay(1000)
            // The title is applied before the conversation is selected; either parameter may be
            // missing, and each is handled independently.
            uri?.getQueryParameter("chatTitle")?.let { chatTitle ->
                conversationManager.setTitle(chatTitle)
            }
            // Only a link that carries conversationId opens messaging; for
            // "?conversationId=abc&chatTitle=Hi" the title becomes Hi, conversation abc is
            // selected, and MESSAGING is pushed.
            uri?.getQueryParameter("conversationId")?.let { conversationId ->
                conversationManager.selectConversation(conversationId)
                // The navigate call is made on the main dispatcher.
                withContext(Dispatchers.Main) {
                    navController.navigate("MESSAGING")
                }
            }
        } catch (e: Exception) {
            // Errors from reading the link or from the manager are printed and not rethrown, so a
            // bad link leaves the user on the current screen.
            e.printStackTrace()
        }
    }
}

/**
 * Track screen load events for performance monitoring.
 * Call this from a screen's composable to log its load.
 */
@Composable
fun trackEvent(eventsAnalytics: EventsTracking, screenName: String) {
    // Keyed on Unit, the event fires once each time the caller enters composition; recompositions
    // or a changed screenName do not send it again.
    LaunchedEffect(Unit) {
        eventsAnalytics.track(
            EventsTrack(
                "performance_ui:screen_load",
                mapOf("screen_name" to screenName, "platform_type" to "android")
            )
        )
    }
}

/**
 * Top-level navigation container with hamburger menu drawer.
 *
 * - Drawer contains SideMenu with main navigation items (NEW CHAT, MY STUFF, HOME)
 * - Main content area is provided via `content` lambda, which receives a callback that opens the drawer
 */
@Composable
fun AppWithSideMenu(
    conversationManager: ConversationManager,
    navController: NavController,
    selectedMenuItemId: String,
    onItemSelected: (String) -> Unit,
    selectedChatId: String?,
    onChatSelected: (String) -> Unit,
    content: @Composable (openDrawer: () -> Unit) -> Unit
) {
    // The drawer starts closed and its state survives recomposition; both the menu and the content
    // open or close it through this object.
    val drawerState = androidx.compose.material3.rememberDrawerState(initialValue = DrawerValue.Closed)
    // open and close are suspend functions, so they are launched in this composition-bound scope
    // from the plain click callbacks.
    val scope = rememberCoroutineScope()
    // The list is rebuilt on every recomposition, with new chat first and home second.
    var items = listOf(
        MenuItem(stringResource(R.string.new_chat), R.drawable.pencil_default, "NEW_CHAT"),
        MenuItem(stringResource(R.string.home_landing_title), R.drawable.list_black, "HOME")
    )
    // The comparison accepts only an exact true; when it holds, my stuff is inserted at index 1,
    // giving new chat, my stuff, home.
    if (conversationManager.myStuffEnabled == true) {
        val list = items.toMutableList()
        list.add(1, MenuItem(stringResource(R.string.my_stuff_title), R.drawable.bookmark, "MY_STUFF"))
        items = list.toList()
    }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            SideMenu(
                sideMenuViewModel = hiltViewModel<SideMenuViewModel>(),
                menuItems = items,
                navController = navController,
                closeMenuCallback = { scope.launch { drawerState.close() } },
                selectedMenuItemId = selectedMenuItemId,
                onMenuItemSelected = onItemSelected,
                selectedConversationId = selectedChatId,
                onConversationSelected = onChatSelected
            )
        }
    ) {
        // The content never sees the drawer state, only this callback.
        val openDrawer: () -> Unit = { scope.launch { drawerState.open() } }
        content.invoke(openDrawer)
    }
}
