/*
 * Renders a My Stuff screen in Compose with a three-tab selector (shopping, reminders, to-dos)
 * above a panel that shows the selected list. It observes the view model's shopping response, asks
 * the view model to refresh when that response changes, and fetches reminders once. Login events
 * from the view model are forwarded to the router through LoginEventCollector. Tab selection is a
 * remembered integer that chooses both the button styles and which panel composes below them.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.profile.ProfileRouter
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PrimaryButton
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController as m_2

@Composable
fun MyStuffView(
    modifier: Modifier,
    viewModel: ShoppingViewModel,
    router: ProfileRouter,
    navController: m_2,
) {
    // Collection runs only while the lifecycle is at least STARTED, so updates made in the
    // background arrive on return to the foreground.
    val shoppingResponse by viewModel.shoppingResponse.collectAsStateWithLifecycle()
    // 0 = shopping, 1 = reminders, 2 = to-dos
    var isVisible by remember { mutableIntStateOf(0) }

    // Keyed on shoppingResponse, this runs on first composition and restarts, calling
    // refreshMyStuff, whenever the collected value changes by equality.
    LaunchedEffect(shoppingResponse) {
        viewModel.refreshMyStuff()
    }
    // The Unit key makes this run once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.fetchReminders()
    }
    LaunchedEffect(shoppingResponse) {
        viewModel.refreshMyStuff()
    }
    // Each Unit emitted by loginEvents routes to the login action. Collection is cancelled when
    // the screen leaves composition.
    LaunchedEffect(viewModel.loginEvents) {
        viewModel.loginEvents.collect(LoginEventCollector(router))
    }

    // This state drives vertical scrolling of the whole column.
    val shoppingScrollState = rememberScrollState()
    // This state drives horizontal scrolling of the tab row only.
    val reminderScrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(shoppingScrollState)
            .padding(16.dp)
    ) {
        Spacer(modifier = Modifier.height(34.dp))
        // Horizontal scrolling keeps every tab reachable, since the buttons and gaps need 135 +
        // 145 + 145 + 8 + 8 = 441dp, which can be wider than the screen.
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .horizontalScroll(reminderScrollState)
                .padding(start = 1.dp, top = 16.dp, end = 1.dp, bottom = 1.dp)
        ) {
            // A 50dp corner radius on a 40dp-high button clamps to half the height, so the border
            // is a full pill shape.
            Box(modifier = Modifier.border(1.dp, ThemeColors.Border, RoundedCornerShape(50.dp))) {
                PrimaryButton(
                    modifier = Modifier.width(135.dp).height(40.dp),
                    text = "Shopping",
                    onClick = { isVisible = 0 },
                    isLastIcon = true,
                    style = if (isVisible == 0) PIButtonStyle.Selected else PIButtonStyle.Unselected,
                    contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp),
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Box(modifier = Modifier.border(1.dp, ThemeColors.Border, RoundedCornerShape(50.dp))) {
                PrimaryButton(
                    modifier = Modifier.width(145.dp).height(40.dp),
                    text = "Reminders",
                    onClick = { isVisible = 1 },
                    isLastIcon = true,
                    style = if (isVisible == 1) PIButtonStyle.Selected else PIButtonStyle.Unselected,
                    contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp),
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            Box(modifier = Modifier.border(1.dp, ThemeColors.Border, RoundedCornerShape(50.dp))) {
                PrimaryButton(
                    modifier = Modifier.width(145.dp).height(40.dp),
                    text = "To-dos",
                    onClick = { isVisible = 2 },
                    isLastIcon = true,
                    style = if (isVisible == 2) PIButtonStyle.Selected else PIButtonStyle.Unselected,
                    contentPadding = PaddingValues(horizontal = 22.dp, vertical = 8.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        // Only 0, 1 and 2 are ever assigned, so every other case lands on the to-dos panel.
        if (isVisible == 0) {
            ShoppingView(viewModel, true, navController)
        } else if (isVisible == 1) {
            ReminderView(viewModel, false)
        } else {
            ToDoScreen(viewModel)
            // Tracked once each time the to-dos panel is shown
            LaunchedEffect(Unit) {
                val myTodosPanelSelect = EventsTrack(
                    "my_stuff:panel_select_click",
                    DiscoverMapFactory.create("mystuff_todos", "panel_select_click"),
                )
                // The event is sent through the view model's analytics object, so this panel needs
                // no tracker of its own.
                viewModel.analytics.track(myTodosPanelSelect)
            }
        }
    }
}
