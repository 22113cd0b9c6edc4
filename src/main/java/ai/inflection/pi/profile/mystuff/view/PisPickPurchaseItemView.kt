/*
 * Renders a detail screen for one shopping item, reading every input from the current back-stack
 * entry's savedStateHandle under string keys: the item as JSON, plus title, image_url, price,
 * offers_list, purchaseLink, favoriteID and conversationID. The JSON is decoded with Moshi into a
 * CardItem, and its favoriteId is then replaced by the separately passed favoriteID. The screen
 * shows the image, the title beside a heart toggle, the price, up to two offer link buttons and a
 * call-to-action that opens the purchase link, with ShoppingPreview fixed below the scrolling
 * area. heartSelectionIcon keeps its own favorite flag seeded from the IDs, and on click launches
 * submitFavorite or deleteFavorite in the view model's scope. Each close, link, call-to-action or
 * favorite click first reports an event through viewModel.trackEvent.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.BodyFontFamily
import ai.inflection.pi.ui.theme.BodyTextColor
import ai.inflection.pi.ui.theme.CtaTextColor
import ai.inflection.pi.ui.theme.FavoriteColor
import ai.inflection.pi.ui.theme.TitleFontFamily
import ai.inflection.pi.ui.theme.TitleTextColor
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.R
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.profile.mystuff.view.model.Product
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.PanelTopBar
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PiButtonStyle
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.components.showPiText
import android.annotation.SuppressLint
import android.net.Uri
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Reads its arguments from the current entry's savedStateHandle on every recomposition, so they
 * must be stored there before this screen composes; any missing key comes back null and the
 * matching text falls back to an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("SuspiciousIndentation")
@Composable
fun PisPickPurchaseItemView(navController: NavController,
                       viewModel: ShoppingViewModel) {
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Nothing here is remembered, so a new Moshi instance is built and the JSON is decoded again
    // on each recomposition; when the item key is absent the let block is skipped and item stays
    // null.
    val jsonString = navController.currentBackStackEntry?.savedStateHandle?.get<String>("item")
    val item = jsonString?.let { json ->
        val moshi = Moshi.Builder().build()
        val adapter = moshi.adapter(CardItem::class.java)
        adapter.fromJson(json)
    }

    val title = navController.currentBackStackEntry?.savedStateHandle?.get<String>("title")
    val imageUrl = navController.currentBackStackEntry?.savedStateHandle?.get<String>("image_url")
    val conversationID = navController.currentBackStackEntry?.savedStateHandle?.get<String>("conversationID")
    val price = navController.currentBackStackEntry?.savedStateHandle?.get<String>("price")
    // The offers come straight out of the saved state as a list; only the first two are used
    // below, by index.
    val offers = navController.currentBackStackEntry?.savedStateHandle?.get<List<Offer>>("offers_list")

    val purchaseLink = navController.currentBackStackEntry?.savedStateHandle?.get<String>("purchaseLink")
    val favoriteID = navController.currentBackStackEntry?.savedStateHandle?.get<String>("favoriteID")

    Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // Runs during each composition, so the favoriteID key always replaces the favoriteId that
        // came in the JSON, and replaces it with null when the key is missing.
        item?.favoriteId = favoriteID

        // The close action records the event before popping, so the event is sent even though this
        // screen leaves the back stack.
        PanelTopBar("Pis Picks", {
            viewModel.trackEvent("panel_view:close_panel_click", "close_panel_click")
            navController.popBackStack()
        }, scrollBehavior)

        // weight(1f) gives the scrolling content only the height left over, which keeps the
        // ShoppingPreview box below it on screen.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(start = 8.dp, top = 24.dp, end = 8.dp, bottom = 16.dp)
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .fillMaxWidth()
                        .padding(start = 22.dp, end = 22.dp)
                        .clip(RoundedCornerShape(12.dp))
                )
                Spacer(modifier = Modifier.height(12.dp))

                Row(
                    modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PiText(
                        modifier = Modifier.weight(1f, true),
                        text = title ?: "",
                        color = TitleTextColor,
                        style = TextStyle(
                            fontFamily = TitleFontFamily,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = (-0.24).sp
                        )
                    )
                    // After the assignment above, item?.favoriteId equals favoriteID whenever item
                    // exists and is null otherwise, so both ID arguments normally carry the same
                    // value.
                    heartSelectionIcon(item, viewModel, conversationID, offers, item?.favoriteId)
                }

                PiText(
                    modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                    text = price ?: "",
                    color = BodyTextColor,
                    style = TextStyle(
                        fontFamily = BodyFontFamily,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.2).sp
                    )
                )
                PiText(
                    modifier = Modifier.padding(start = 22.dp, end = 22.dp),
                    text = "[Product description]",
                    color = BodyTextColor,
                    style = TextStyle(
                        fontFamily = BodyFontFamily,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.16).sp
                    )
                )

                val uriHandler = LocalUriHandler.current

                Box(modifier = Modifier.fillMaxWidth()) {
                    Spacer(modifier = Modifier.height(12.dp))
                    // The first link button depends on the first offer having a non-empty title,
                    // while the second one depends only on the list having more than one entry.
                    val firstOfferTitle = offers?.firstOrNull()?.title

                    Column {
                        if (!firstOfferTitle.isNullOrEmpty()) {
                            PiButton(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .height(40.dp)
                                    .padding(start = 22.dp, end = 22.dp),
                                text = offers?.get(0)?.title ?: "",
                                onClick = {
                                    viewModel.trackEvent("panel_view:link_click", "link_click")
                                    uriHandler.openUri(offers?.getOrNull(0)?.link.toString())
                                },
                                enabled = true,
                                buttonStyle = PiButtonStyle.Link,
                                contentPadding = PaddingValues(start = 22.dp, top = 8.dp, end = 22.dp, bottom = 8.dp)
                            )
                            Spacer(modifier = Modifier.size(8.dp))
                        }

                        // For example, with two offers whose first title is empty, the first
                        // button is skipped and only the second offer's button shows.
                        if ((offers?.size ?: 0) > 1) {
                            PiButton(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .height(40.dp)
                                    .padding(start = 22.dp, end = 22.dp),
                                text = offers?.getOrNull(1)?.title ?: "",
                                onClick = {
                                    viewModel.trackEvent("panel_view:link_click", "link_click")
                                    uriHandler.openUri(offers?.getOrNull(1)?.link.toString())
                                },
                                enabled = true,
                                buttonStyle = PiButtonStyle.Link,
                                contentPadding = PaddingValues(start = 22.dp, top = 8.dp, end = 22.dp, bottom = 8.dp)
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp).padding(top = 20.dp))

                        // Site name is the second label of the image host, capitalized
                        val siteName = Uri.parse(imageUrl ?: "").host
                            ?.split(".")
                            ?.getOrNull(1)
                            ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

                        // Opens purchaseLink through the platform URI handler after recording the
                        // cta_click event.
                        Button(
                            onClick = {
                                viewModel.trackEvent("panel_view:cta_click", "cta_click")
                                uriHandler.openUri(purchaseLink.toString())
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .padding(start = 22.dp, end = 22.dp),
                            shape = RoundedCornerShape(24.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF014421))
                        ) {
                            // The icon has no content description because the button's text
                            // already states the action.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_external_link),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // For an image host with the labels img, shop and com, the split gives
                            // shop at index 1, replaceFirstChar turns it into Shop, and the button
                            // reads View on Shop.
                            PiText(
                                text = "View on $siteName",
                                color = CtaTextColor,
                                style = TextStyle(
                                    fontFamily = BodyFontFamily,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = (-0.36).sp
                                )
                            )
                        }
                    }
                }
            }
        }

        // Sits outside the weighted box, so this preview stays at the bottom while only the
        // content above it scrolls.
        Box(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            ShoppingPreview(
                viewModel, navController,
                conversationID, false
            )
        }
    }
}


/**
 * Shows a filled heart when either the item's favoriteId or the favoriteID argument is non-empty
 * and an empty heart otherwise. A click flips the flag at once and then adds or removes the
 * favorite through the view model in the background.
 */
@Composable
fun heartSelectionIcon(
    item: CardItem?,
    viewModel: ShoppingViewModel,
    conversationId: String?,
    offer: List<Offer>?,
    favoriteID: String?
) {
    // remember keeps the flag across recompositions, so a click's toggle stays visible while the
    // add or delete request is still running.
    var isFavoriteAdded by remember {
        mutableStateOf(
            !item?.favoriteId.isNullOrEmpty() || !favoriteID.isNullOrEmpty()
        )
    }

    // Resets the flag only when one of the two IDs changes, for example from null to a new ID,
    // which sets it to true; recompositions with the same IDs keep the local toggle.
    LaunchedEffect(item?.favoriteId, favoriteID) {
        isFavoriteAdded = !item?.favoriteId.isNullOrEmpty() || !favoriteID.isNullOrEmpty()
    }

    val drawable = if (isFavoriteAdded) R.drawable.piicon_heart_fill else R.drawable.piicon_heart_empty
    val description = if (isFavoriteAdded) "Remove from favorites" else "Add to favorites"
    val tint = if (isFavoriteAdded) FavoriteColor else Color(0xFF8C8C8C)

    Icon(
        painter = painterResource(id = drawable),
        contentDescription = description,
        modifier = Modifier.size(20.dp).clickable {
            viewModel.trackEvent("panel_view:favorite_click", "favorite_click")
            // The flag flips before the branch, so submitFavorite always receives true and
            // deleteFavorite always receives false, which is the new state and not the old one.
            isFavoriteAdded = !isFavoriteAdded
            if (isFavoriteAdded) {
                // Product fields come from the item, so a null item leaves them all null; offers
                // come from the list passed in, not from the item.
                val product = Product(
                    title = item?.title,
                    image_url = item?.imageUrl,
                    price = item?.price,
                    purchase_link = item?.purchaseLink,
                    description = item?.description,
                    offers = offer,
                    asin = item?.itemId
                )
                // Links the product to the conversation the screen was opened from through
                // conversationId, which may be null.
                val request = FavoritesRequest(
                    product = product,
                    conversation_id = conversationId,
                    why_user_likes_it = "Perfect for professional photography",
                    preferences = listOf("camera", "professional", "mirrorless")
                )
                // viewModelScope is tied to the view model rather than to this composable, so the
                // request keeps running if the screen is closed right after the click.
                viewModel.viewModelScope.launch {

                    viewModel.submitFavorite(request, item, isFavoriteAdded)
                }
            } else {
                // The item's own ID wins, and the argument is only used when the item is null or
                // has no ID.
                val favoriteId = item?.favoriteId ?: favoriteID
                // Without a non-empty ID there is nothing to pass to deleteFavorite, so the else
                // branch only resets the item's own fields.
                if (!favoriteId.isNullOrEmpty()) {
                    viewModel.viewModelScope.launch {
                        viewModel.deleteFavorite(favoriteId, item, isFavoriteAdded)
                    }
                } else {
                    // These are plain property writes on the item object and are not wrapped in
                    // Compose state here; the icon itself updates through isFavoriteAdded.
                    item?.favoriteId = null
                    item?.isSelected = false
                }
            }
        },
        tint = tint
    )
}
