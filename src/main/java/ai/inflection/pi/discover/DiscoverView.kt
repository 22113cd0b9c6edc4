/*
 * Renders the Discover screen with Jetpack Compose. DiscoverView reads the view model's state
 * flow, starts a content fetch whenever the tablet flag changes, and shows either a spinner or a
 * grid of collage and single-image sections under a profile and close bar. The small, half and big
 * card composables draw one topic card each, share the withCardBorder shadow stack, and pass
 * clicks up as callbacks. The two collage composables arrange up to three cards in fixed patterns.
 * Navigation uses NavController string routes, and the profile, close and history actions log
 * analytics through the view model before they navigate.
 */
package ai.inflection.pi.discover

import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.ui.theme.CardBackgroundColor
import ai.inflection.pi.ui.theme.CardShadowColor
import ai.inflection.pi.ui.theme.CardTextColor
import ai.inflection.pi.ui.theme.ImageTextColor
import ai.inflection.pi.ui.theme.LoadingIndicatorColor
import typography.AppTypography
import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.ui.components.CircleIconButton
import ai.inflection.pi.ui.components.ThemedText
import ai.inflection.pi.ui.utils.UiEventHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import screens.ScreenName

// Gradient laid over card images so the title at the bottom stays readable
val BackgroundBrush: Brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, Color.Black))

@Composable
fun DiscoverView(viewModel: DiscoverViewModel, navController: NavController) {
    val configuration = LocalConfiguration.current
    // Orientation 2 is Android's landscape constant, so landscape needs more than 840dp of width
    // to count as a tablet and portrait needs more than 600dp. For example, a landscape width of
    // 800dp gives false, and a portrait width of 700dp gives true.
    val isTablet = if (configuration.orientation == 2) configuration.screenWidthDp > 840 else configuration.screenWidthDp > 600
    // Tablets get two columns and everything else gets one. The remember key recomputes the count
    // only when the tablet flag flips.
    val gridColumnCount = remember(isTablet) { if (isTablet) 2 else 1 }

    // The State holder is kept as well as the delegated value because DiscoverScreenContent takes
    // the holder itself rather than a snapshot.
    val uiStateHolder = viewModel.stateFlow.collectAsStateWithLifecycle()
    val uiState by uiStateHolder
    // Keyed on isTablet, so rotating across a threshold reloads the items. The layout flag is set
    // before the fetch runs so the fetch sees the new value. The load runs in viewModelScope, so
    // leaving this screen does not cancel it.
    LaunchedEffect(isTablet) {
        viewModel.useAlternateLayout = isTablet
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
            viewModel.fetchDiscoverContents()
        }
    }

    Box {
        // While loading, the grid is not composed at all, so it is rebuilt from scratch once
        // loading ends.
        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.height(40.dp).width(40.dp),
                    color = LoadingIndicatorColor,
                    strokeCap = StrokeCap.Round
                )
            }
        } else {
            // The 66dp top padding leaves the first row clear of TopActionBar. The bar is composed
            // later in the same Box, so it draws over the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridColumnCount),
                contentPadding = PaddingValues(start = 16.dp, top = 66.dp, end = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                val items = uiState.discoverGridItem
                // The header item spans every column, so it fills the full width in both the
                // one-column and two-column layouts.
                item(span = { GridItemSpan(gridColumnCount) }) {
                    // DiscoverScreenContent returns a lambda, and this call invokes it with the
                    // grid item scope as its receiver. The two section calls below follow the same
                    // pattern.
                    DiscoverScreenContent(viewModel, navController, uiStateHolder)(this)
                }
                // Each section becomes one grid cell. With two columns, consecutive sections sit
                // side by side after the full-width header.
                for (section in items) {
                    when (section) {
                        // The collage's type picks the A or B grid; every tile reports its card id.
                        is DiscoverItem.CollageItem -> item { CollageItemContent(section, viewModel)(this) }
                        is DiscoverItem.OneImageItem -> item { OneImageItemGridContent(section, isTablet, viewModel)(this) }
                    }
                }
            }
        }

        // Profile logs two events, a profile icon click and a tab change, and then navigates to
        // the PROFILE route. Close logs only the tab change toward messaging, then pops the back
        // stack.
        TopActionBar(
            onProfileClicked = {
                viewModel.eventsAnalytics.track(
                    EventsTrack(
                        "app_navigation:profile_icon_click",
                        mapOf("icon_location" to "top_left", "from_screen" to "Discovery")
                    )
                )
                viewModel.trackTabClick(ScreenName.DISCOVER.screenName, ScreenName.PROFILE.screenName)
                navController.navigate("PROFILE")
            },
            onCloseClicked = {
                viewModel.trackTabClick(ScreenName.DISCOVER.screenName, ScreenName.MESSAGING.screenName)
                navController.popBackStack()
            }
        )
    }
    // Only NavigateToTopicDetail is handled here, and any other event is ignored. The topic id is
    // appended as a path segment of the route.
    UiEventHandler(viewModel.effectFlow) { event ->
        if (event is DiscoverEvent.NavigateToTopicDetail) {
            navController.navigate("TOPIC_DETAIL/" + event.id)
        }
    }
}

@Composable
fun SmallImageDiscoverItemView(modifier: Modifier, item: TopicCard, onClick: () -> Unit) {
    // The 182dp height is added to the caller's modifier. In the collages that modifier carries
    // weight(1f), so two tiles split one row equally.
    Box(
        modifier
            .clickable { onClick() }
            .withCardBorder()
            .height(182.dp)
            .clip(RoundedCornerShape(20.dp))
    ) {
        // Children of this Box draw in order: the cropped image, then the gradient over the full
        // size, then the title on top. Reordering them would hide the text.
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(Modifier.matchParentSize().background(BackgroundBrush))
        ThemedText(
            Modifier.align(Alignment.BottomStart).padding(16.dp),
            item.title,
            ImageTextColor,
            AppTypography.Title.copy(lineHeight = 20.9.sp)
        )
    }
}

@Composable
fun HalfImageDiscoverItemView(item: TopicCard, onClick: () -> Unit) {
    // The image has a fixed width, and the title takes weight(1f), so the title gets whatever
    // horizontal space remains. The Bottom alignment keeps the text level with the bottom of the
    // image.
    Row(
        Modifier
            .clickable { onClick() }
            .withCardBorder()
            .border(1.dp, Color.White, RoundedCornerShape(20.dp))
            .background(CardBackgroundColor, RectangleShape)
            .height(182.dp)
            .padding(10.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        ThemedText(
            Modifier.padding(start = 6.dp, end = 22.dp, bottom = 6.dp).weight(1.0f),
            item.title,
            CardTextColor,
            AppTypography.Title.copy(lineHeight = 20.9.sp)
        )
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.height(164.dp).width(138.dp).clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun BigImageDiscoverItemView(item: TopicCard, isTablet: Boolean, onClick: () -> Unit) {
    // This card is 380dp tall on tablets and 360dp otherwise. It uses the same image, gradient and
    // text layering as the small card, with a larger headline style.
    Box(
        Modifier
            .clickable { onClick() }
            .height(if (isTablet) 380.dp else 360.dp)
            .withCardBorder()
            .clip(RoundedCornerShape(20.dp))
    ) {
        AsyncImage(
            model = item.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Box(Modifier.matchParentSize().background(BackgroundBrush))
        ThemedText(
            Modifier.align(Alignment.BottomStart).padding(16.dp),
            item.title,
            ImageTextColor,
            AppTypography.Headline.copy(fontSize = 32.sp, fontWeight = FontWeight.Normal, lineHeight = 33.6.sp)
        )
    }
}

@Composable
fun TopActionBar(
    modifier: Modifier = Modifier,
    onProfileClicked: () -> Unit = {},
    onCloseClicked: () -> Unit = {}
) {
    // SpaceBetween pushes the profile button to the start edge and the close button to the end
    // edge. Both callbacks default to doing nothing.
    Row(
        modifier = modifier.fillMaxWidth().padding(top = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        CircleIconButton(
            icon = R.drawable.baseline_person_24,
            contentDescription = "profile",
            onClick = onProfileClicked,
            size = 68.dp,
            contentAlignmentInHitBox = Alignment.TopCenter
        )
        CircleIconButton(
            icon = R.drawable.ic_baseline_close_24,
            contentDescription = "close",
            onClick = onCloseClicked,
            size = 68.dp,
            contentAlignmentInHitBox = Alignment.TopCenter
        )
    }
}

/**
 * Lays out one or two small tiles in a row, then a half-image card below them when a third card
 * exists. The list must hold at least one card, because first() throws on an empty list. Cards
 * after the third are not shown. For example, two cards give one row of two equal tiles with
 * nothing below.
 */
@Composable
fun CollageAGridItem(list: List<TopicCard>, onItemClick: (String) -> Unit) {
    Column {
        Row {
            SmallImageDiscoverItemView(
                modifier = Modifier.weight(1.0f),
                item = list.first(),
                onClick = { onItemClick(list.first().id) }
            )
            // With a single card, that one weighted tile fills the whole row.
            if (list.size > 1) {
                Spacer(Modifier.width(16.dp))
                SmallImageDiscoverItemView(
                    modifier = Modifier.weight(1.0f),
                    item = list[1],
                    onClick = { onItemClick(list[1].id) }
                )
            }
        }
        if (list.size > 2) {
            Spacer(Modifier.height(16.dp))
            HalfImageDiscoverItemView(
                item = list[2],
                onClick = { onItemClick(list[2].id) }
            )
        }
    }
}

/**
 * Mirrors CollageAGridItem: the half-image card comes first, and a row of up to two small tiles
 * follows when more cards exist. It has the same at-least-one precondition, and it also shows at
 * most three cards.
 */
@Composable
fun CollageBGridItem(list: List<TopicCard>, onItemClick: (String) -> Unit) {
    Column {
        HalfImageDiscoverItemView(
            item = list.first(),
            onClick = { onItemClick(list.first().id) }
        )
        if (list.size > 1) {
            Spacer(Modifier.height(16.dp))
            Row {
                SmallImageDiscoverItemView(
                    modifier = Modifier.weight(1.0f),
                    item = list[1],
                    onClick = { onItemClick(list[1].id) }
                )
                // When only two cards exist, the one small tile in this row fills the full width,
                // because it is the only weighted child.
                if (list.size > 2) {
                    Spacer(Modifier.width(16.dp))
                    SmallImageDiscoverItemView(
                        modifier = Modifier.weight(1.0f),
                        item = list[2],
                        onClick = { onItemClick(list[2].id) }
                    )
                }
            }
        }
    }
}

@Composable
fun ManageHistoryView(viewModel: DiscoverViewModel, navController: NavController) {
    // Logs a history card click with card type download_history, then navigates to the
    // MANAGE_HISTORY route.
    Card(
        onClick = {
            viewModel.eventsAnalytics.track(
                EventsTrack(
                    "discovery_modal:history_card_click",
                    mapOf("card_type" to "download_history")
                )
            )
            navController.navigate("MANAGE_HISTORY")
        },
        modifier = Modifier.padding(12.dp).fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = CardBackgroundColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Text(
            text = stringResource(R.string.manage_history_card_title),
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Stacks two shadows with the same 20dp rounded shape. The first is 16dp with half-alpha black,
 * and the second is 32dp with CardShadowColor. Callers apply this before clip, so it sits ahead of
 * the clip in the modifier chain.
 */
fun Modifier.withCardBorder(): Modifier {
    val borderColor = Color.Black
    val shadowColor = borderColor.copy(alpha = 0.5f)
    val secondShadowColor = borderColor.copy(alpha = 0.5f)
    val firstShadowModifier = shadow(
        elevation = 16.dp,
        shape = RoundedCornerShape(20.dp),
        ambientColor = secondShadowColor,
        spotColor = shadowColor
    )
    return firstShadowModifier.shadow(
        elevation = 32.dp,
        shape = RoundedCornerShape(20.dp),
        ambientColor = CardShadowColor,
        spotColor = CardShadowColor
    )
}
