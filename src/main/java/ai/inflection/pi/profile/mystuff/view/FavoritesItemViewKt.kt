package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.NavigationBar
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import typography.AppTypography

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.squareup.moshi.Moshi

/**
 * A two-column grid of favorite item cards.
 *
 * @param viewModel ViewModel passed on to each card
 * @param navController Navigation controller passed on to each card
 * @param favoritesList The favorite items to display
 */

@Composable
fun FavoritesGrid(viewModel: ShoppingViewModel, navController: NavController, favoritesList: List<FavoritesItem>) {
    // Two fixed columns. The 13dp outer padding is added to the 8dp content padding around the
    // grid.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize()
            .padding(13.dp),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Each favorite gets one grid cell, in list order.
        favoritesList.forEach { favorite ->
            item {
                FavoriteCard(favorite, navController, viewModel)
            }
        }
    }
}

/**
 * A single favorite item card.
 * Shows the item image, title, a favorite icon, the price and the number of deals.
 *
 * Clicking the card navigates the user to the purchase screen, stores the item details on its
 * back stack entry and logs the event. Clicking the favorite icon runs the remove action for the item.
 *
 * @param item Represents a single favorite product displayed inside the card
 * @param navController Controls navigation to the purchase screen
 * @param viewModel Used to log when the user interacts with a card
 */

@Composable
fun FavoriteCard(item: FavoritesItem, navController: NavController, viewModel: ShoppingViewModel){
    val titleStyle = AppTypography(
        fontFamily = AppFonts.MediumFontFamily,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = (-0.14).sp
    )

    Card(
        modifier = Modifier.fillMaxWidth()
            .height(220.dp)
            .clickable {
                // If selectedItem is null, every field here is null and the JSON still encodes a
                // CardItem.
                val item_selected = CardItem(
                    title = item.selectedItem?.title,
                    imageUrl = item.selectedItem?.imageUrl,
                    price = item.selectedItem?.price,
                    purchaseLink = item.selectedItem?.purchaseLink,
                    description = item.selectedItem?.description,
                    itemId = item.selectedItem?.itemId,
                    favoriteId = item.selectedItem?.itemId
                )
                val moshi = Moshi.Builder().build()
                val adapter = moshi.adapter(CardItem::class.java)
                // The whole CardItem goes under "item" as a JSON string, next to the separate keys
                // below. Both forms come from the same selectedItem.
                val itemJson = adapter.toJson(item_selected)

                navController.navigate("PisPickPurchaseItemView")
                // These writes run after navigate, so currentBackStackEntry is the purchase
                // screen's own entry, where it reads them. If there is no entry, the safe-call
                // chain skips every write.
                navController.currentBackStackEntry?.savedStateHandle?.set("item", itemJson)
                navController.currentBackStackEntry?.savedStateHandle?.set("title", item.selectedItem?.title)
                // The image URL and favoriteID are stored as "" when missing, but title, price,
                // offers and conversationID can be stored as null, so readers of those keys must
                // handle null.
                navController.currentBackStackEntry?.savedStateHandle?.set("image_url",item.selectedItem?.imageUrl  ?:"")
                navController.currentBackStackEntry?.savedStateHandle?.set("favoriteID",item.favoriteID ?:"")
                navController.currentBackStackEntry?.savedStateHandle?.set("price",item.selectedItem?.price)
                navController.currentBackStackEntry?.savedStateHandle?.set("offers_list", item.selectedItem?.offers)
                navController.currentBackStackEntry?.savedStateHandle?.set("conversationID", item.conversationID)

                // The event is logged after navigation is requested, on every card click.
                ShoppingBundleRestorer.trackEvent(
                    "panel_view:item_click",
                    "favorite_item",
                    viewModel,
                    "panel_view:item_click"
                )
            },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = ThemeColors.Surface
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        ),
        border = BorderStroke(1.dp, ThemeColors.Lavender)
    ) {
        Column(modifier = Modifier.fillMaxSize()
            .padding(8.dp)){
            // With no URL, an empty model is passed and the image area stays 144dp.
            AsyncImage(
                model = item.selectedItem?.imageUrl  ?: "",
                contentDescription = null,
                modifier = Modifier.size(144.dp)
                    .clip(RoundedCornerShape(12.dp))
            )

            Spacer(modifier = Modifier
                .height(6.dp))
            // The weight gives the title row the column height left over. The card is 220dp, minus
            // 16dp of padding, leaving 204dp. The image takes 144dp and the spacers 8dp, so 52dp
            // remains for this row and the price row.
            Row (modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){
                showPiText(
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .fillMaxSize(),
                    data = item.selectedItem?.title ?: "",
                    color = Color(0xFF003319),
                    textStyle = titleStyle
                )

                Icon(
                    painter = painterResource(id = R.drawable.ic_pis_pick_heart),
                    contentDescription = "Favorite",
                    tint = Color(0xFF8C8C8C),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { FavoriteRemoveActionForNavigateAway(item,viewModel,navController)}
                )
            }
            Spacer(modifier = Modifier
                .height(2.dp))
            Row (horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically){
                showPiText(
                    data = item.selectedItem?.price ?: "",
                    color = ThemeColors.Grey5,
                    textStyle = titleStyle
                )
                showPiText(
                    data = " " + (item.selectedItem?.offers?.size ?: 0) + " deals",
                    color = ThemeColors.Grey5,
                    textStyle = titleStyle
                )
            }
        }
    }
}


/**
 * Screen listing all favorite items in a two-column grid.
 * Items come from the view model's state, falling back to the list saved on the current back stack entry.
 *
 * Displays a back button and page title at the top for navigation, and a loading or empty
 * message when there are no items.
 *
 * @param navController Used to handle navigation back to the previous screen
 * @param viewModel ViewModel responsible for managing favorites-related state
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesItemView(
    navController: NavController,
    viewModel: ShoppingViewModel,
) {
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

    val state by viewModel.actionStateFlow.collectAsStateWithLifecycle()
    val backStack = navController.currentBackStackEntry

    // This is null when the current entry has no "favorite_list" key.
    val fromStack = backStack
        ?.savedStateHandle
        ?.get<List<FavoritesItem>>("favorite_list")

    val fromVm = state?.favorites


    // The view model's list wins whenever state and its favorites are non-null, even when that
    // list is empty. The back stack list is used only when fromVm is null.
    val favorites = fromVm
        ?: fromStack
        ?: emptyList()

    // Kick off via VM
    LaunchedEffect(Unit) { viewModel.fetchFavorites() }



    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavigationBar(
            title = "Favorites",
            onBackClick = { navController.popBackStack() },
            scrollBehavior = scrollBehavior
        )
        if (favorites.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                showPiText(
                    data = if (state == null) "Loading favorites..." else "No favorites found",
                    color = ThemeColors.Grey5,
                    textStyle = AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }

        } else {
            FavoritesGrid(viewModel, navController, favorites)
        }

    }
}
