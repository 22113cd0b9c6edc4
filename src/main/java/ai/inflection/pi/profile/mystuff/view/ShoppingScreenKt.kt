/*
 * Renders a product-picks screen in Compose. PisPickProductView reads its inputs (offers, title,
 * search text, conversation id and intent id) from the previous back-stack entry's
 * SavedStateHandle. It then lays out a top bar, a header with up to two offer links, a two-column
 * grid of ProductCard items and a bottom area. Grid items come from the favorites state flow; each
 * card opens the purchase screen by writing its fields to the new entry's SavedStateHandle, and
 * each card's HeartIcon adds or removes a favorite through the view model. The settings icon sets
 * isDone, which swaps ShoppingPreview for DoneIntentView; confirming there sets isOpen, which
 * calls submitShoppingDone, and a fresh successful shoppingDoneStateFlow value hands the id back
 * as doneIntentID and pops the screen.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.FavoritesRequest
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.profile.mystuff.view.model.Product
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.model.UpdateItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.CircleIconButton
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors

import android.annotation.SuppressLint

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.hilt.navigation.compose.hiltViewModel as viewModel
import androidx.navigation.NavController

import coil.compose.AsyncImage

import com.squareup.moshi.Moshi

import io.sentry.compose.SentryModifier.sentryTag

import kotlinx.coroutines.launch

import typography.AppTypography

/**
 * Shows BottomRowContent on the background surface only while isPreview is false.
 * PisPickProductView passes its isDone flag as isPreview, so this content is hidden whenever
 * DoneIntentView is showing.
 */
@Composable
fun ShoppingPreview(
    viewModel: ShoppingViewModel,
    navController: NavController,
    conversationId: String?,
    isPreview: Boolean
) {
    // offerList and shoppingDone start empty and are remembered, so BottomRowContent can read and
    // write them across recompositions of this call site.
    val offerList = remember { mutableStateOf("") }
    val shoppingDone = remember { mutableStateOf(TextFieldValue("")) }
    // The type argument asks the Hilt helper, imported under the alias viewModel, for a
    // MessageViewModel; this is a different object from the ShoppingViewModel parameter that
    // shares the name.
    val model = viewModel<MessageViewModel>()
    val title = stringResource(id = R.string.shopping_title)
    if (!isPreview) {
        Surface(
            color = ThemeColors.Background
        ) {
            BottomRowContent(
                title,
                shoppingDone,
                offerList,
                model,
                conversationId,
                navController,
                viewModel,
            )
        }

    }
}

/**
 * Draws the 56dp top bar: a back button at the start that calls onBackClick, the centered "Pi's
 * picks" title, and a settings icon at the end that reports true through onClickChange.
 */
@Composable
fun CustomTopBar(
    onBackClick: () -> Unit,
    onClickChange: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier
            .sentryTag("CustomTopBar")
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 1.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
    ) {
        CircleIconButton(
            Modifier
                .sentryTag("CustomTopBar")
                .padding(start = 16.dp),
            R.drawable.ic_back_arrow,
            "back",
            onBackClick
        )

        showPiText(
            Modifier
                .sentryTag("CustomTopBar")
                .align(Alignment.Center),
            "Pi's picks",
            ThemeColors.Primary,
            AppTypography.Title,
        )
        // Both the clickable modifier and the button's own click callback call
        // onClickChange(true), so either path gives the same result. The 58x68dp hit box with the
        // icon aligned top-end enlarges the tap area beyond the drawn icon.
        CircleIconButton(
            Modifier
                .sentryTag("CustomTopBar")
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .clickable {
                    onClickChange(true)
                },
            R.drawable.ic_settings,
            "voice-selection-settings",
            {
                onClickChange(true)
            },
            hitBoxWidth = 58.dp,
            hitBoxHeight = 68.dp,
            contentAlignmentInHitBox = Alignment.TopEnd
        )
    }
}

/**
 * Every input except the two view-model flows comes from previousBackStackEntry's
 * SavedStateHandle. Each one is null when the caller set no value for that key or when there is no
 * previous entry, and the consumers below fall back to empty values in that case.
 */
@Composable
fun PisPickProductView(
    viewModel: ShoppingViewModel,
    navController: NavController,
    cardItem: List<CardItem>
) {

    // data drives the pop-back logic below, and listResponse supplies the grid;
    // collectAsStateWithLifecycle stops collecting both while the lifecycle is below STARTED.
    val data by viewModel.shoppingDoneStateFlow.collectAsStateWithLifecycle()
    val listResponse by viewModel.favoritesStateFlow.collectAsStateWithLifecycle()
    val offerList =
        navController.previousBackStackEntry?.savedStateHandle?.get<List<Offer>>("offerList")
    val title = navController.previousBackStackEntry?.savedStateHandle?.get<String>("title")
    val searchFor = navController.previousBackStackEntry?.savedStateHandle?.get<String>("searchFor")
    val conversationId =
        navController.previousBackStackEntry?.savedStateHandle?.get<String>("conversationId")
    // id is the intent id: it is sent with the done request and handed back to the previous screen
    // as doneIntentID.
    var id = navController.previousBackStackEntry?.savedStateHandle?.get<String>("id")

    // Keyed on Unit, so ShoppingIdLoadEffect runs once when the screen enters composition, using
    // the id read at that moment.
    LaunchedEffect(Unit) {
        ShoppingIdLoadEffect(viewModel, id)
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // LifecycleObserverEffect must return the DisposableEffectResult. If the lifecycle owner
    // changes, the effect is disposed and started again.
    DisposableEffect(lifecycleOwner) {
        LifecycleObserverEffect(lifecycleOwner, viewModel, id)
    }
    var isDone by remember { mutableStateOf(false) }
    var isOpen by remember { mutableStateOf(false) }
    // Captures whatever value the done flow held on first composition, so a success result already
    // cached in the view model does not pop this screen as soon as it opens.
    val dataAtEntry = remember { data }
    // Pops only when data is a different object from that snapshot and also reports success.
    // Example: entering with a stale success value S0 does nothing; a later emission S1 with
    // success true writes doneIntentID and navigates back.
    LaunchedEffect(data) {
        if (data !== dataAtEntry && data?.success == true) {
            // Hand the finished intent id back to the previous screen
            navController.previousBackStackEntry?.savedStateHandle?.set("doneIntentID", id)
            navController.popBackStack()
        }
    }

    // isOpen is set by the Done button. submitShoppingDone is composable, so it is called from the
    // composition body, with the intent id passed in its conversationId slot. isOpen is cleared in
    // the same pass so that the next recomposition does not call it again.
    if (isOpen) {
        submitShoppingDone(viewModel, navController, id, true)
        isOpen = false
    }
    Column(
        modifier = Modifier
            .sentryTag("PisPickProductView")
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        // The back arrow only pops the back stack; the settings icon sets isDone to true, which
        // opens DoneIntentView.
        CustomTopBar(onBackClick = { navController.popBackStack() },
            onClickChange = {
                isDone = it
            })
        ProductItemTitle(title, searchFor, offerList, viewModel)
        // weight(1f) gives the grid all the height left after the header and bottom content, so
        // the grid scrolls inside that space instead of pushing the bottom views off screen.
        Box(
            modifier = Modifier
                .sentryTag("PisPickProductView")
                .weight(1f)
                .fillMaxWidth()
        ) {
            // Grid items come from the favorites response; a null at any step of
            // shoppingList.data.cardItems gives an empty grid. This local shadows the cardItem
            // parameter.
            val cardItem = listResponse?.shoppingList?.data?.cardItems ?: emptyList()
            ProductGrid(navController, cardItem, viewModel, offerList, conversationId)
        }
        // Because isDone is passed as isPreview, the bottom content and the done panel are never
        // shown together.
        ShoppingPreview(viewModel, navController, conversationId, isDone)
        // The trailing false selects the singular "Done looking for Item" label.
        DoneIntentView(
            isDone,
            onClickChange = {
                isDone = it
            },
            onShoppingDone = {
                isOpen = it
            }, false
        )
    }
}

/**
 * Shows a 220dp card for one CardItem; tapping it opens PisPickPurchaseItemView with the item's
 * data, and its title row hosts a HeartIcon for favoriting.
 */
@Composable
fun ProductCard(
    item: CardItem, navController: NavController, viewModel: ShoppingViewModel,
    conversationId: String?,
    offerList: List<Offer>?
) {
    // On click, the item is serialized to JSON with a freshly built Moshi adapter and stored under
    // "item", next to separate keys for single fields. A null image, favorite id or purchase link
    // is stored as an empty string, while offers_list and conversationID may be stored as null.
    // The item_click event is tracked after navigation.
    Card(
        modifier = Modifier
            .sentryTag("PisPickProductViewCard")
            .fillMaxWidth()
            .height(220.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = ThemeColors.Surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = BorderStroke(1.dp, ThemeColors.Border),
        onClick = {
            val json = Moshi.Builder().build().adapter(CardItem::class.java).toJson(item)
            navController.navigate("PisPickPurchaseItemView")
            // Written after navigate, so currentBackStackEntry is the purchase screen's own entry,
            // where it reads these keys.
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "item",
                json
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "isFavorite",
                item.isSelected
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "title",
                item.title
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "image_url",
                item.imageUrl ?: ""
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "price",
                item.price
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "favoriteID",
                item.favoriteId ?: ""
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "purchaseLink",
                item.purchaseLink ?: ""
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "offers_list",
                offerList
            )
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "conversationID",
                conversationId
            )
            ShoppingBundleRestorer.trackEvent(
                "panel_view:item_click",
                "item_click",
                viewModel, "panel_view:item_click"
            )
        }) {
        Column(
            modifier = Modifier
                .sentryTag("PisPickProductViewCard")
                .fillMaxSize()
                .padding(8.dp)
        ) {
            // A null imageUrl is passed to AsyncImage as an empty string rather than null.
            AsyncImage(
                model = item.imageUrl ?: "",
                contentDescription = item.title,
                modifier = Modifier
                    .sentryTag("PisPickProductViewCard")
                    .size(120.dp)
                    .clip(RoundedCornerShape(12.dp))
            )
            Spacer(modifier = Modifier
                .sentryTag("PisPickProductViewCard")
                .height(6.dp))

            // weight(1f) lets this row take the card height left between the image and the price
            // row. Inside it, the title takes whatever width the heart leaves and wraps to at most
            // two lines.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .sentryTag("PisPickProductViewCard")
                    .weight(1f)
            ) {
                showPiText(
                    Modifier
                        .sentryTag("PisPickProductViewCard")
                        .weight(1f),
                    item.title ?: "",
                    Color(0xFF014421), AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontWeight = FontWeight(500),
                        fontSize = 14.sp,
                        letterSpacing = (-0.14).sp,
                    ), maxLines = 2
                )
                // The heart receives the screen-wide offerList and conversationId, so a favorite
                // request it sends carries the same offers for every card.
                HeartIcon(
                    item = item,
                    viewModel = viewModel,
                    conversationId = conversationId,
                    offerList = offerList
                )
            }
            Spacer(
                modifier = Modifier
                    .sentryTag("PisPickProductViewCard")
                    .height(2.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                showPiText(
                    Modifier,
                    item.price ?: "",
                    ThemeColors.Grey5, AppTypography.Body,
                )


                // offerList is the screen-wide list, so every card shows the same count. For
                // example, three offers show "3 deals"; a null or empty list shows nothing.
                if ((offerList?.size ?: 0) > 0) {
                    showPiText(
                        Modifier,
                        "${offerList?.size ?: 0} deals",
                        ThemeColors.Grey5, AppTypography.Body
                    )
                }

            }
        }
    }

}

/**
 * Lays the cards out in two fixed columns with 12dp gaps; a null list renders an empty grid.
 */
@Composable
fun ProductGrid(
    navController: NavController,
    cardItem: List<CardItem>?,
    viewModel: ShoppingViewModel,
    offerList: List<Offer>?,
    conversationId: String?
) {
    val safeCardItems = cardItem ?: emptyList()
    LazyVerticalGrid(
        modifier = Modifier
            .sentryTag("PisPickProductViewGridScreen")
            .padding(13.dp),
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // items is given no key, so cards are tracked by position, and state remembered inside a
        // card, such as HeartIcon's, stays with the position if the list reorders.
        items(safeCardItems) { item ->
            ProductCard(item, navController, viewModel, conversationId, offerList)
        }
    }
}

/**
 * Header with the title at 34sp and the search text beneath it. When there are offers, it adds
 * link buttons for the first two, each opening its offer's url and tracking a link_click event.
 */
@Composable
fun ProductItemTitle(
    title: String?,
    searchFor: String?,
    offerList: List<Offer>?,
    viewModel: ShoppingViewModel
) {

    Column(
        modifier = Modifier
            .sentryTag("ProductItemTitle")
            .padding(20.dp)
            .fillMaxWidth()
    ) {


        showPiText(
            Modifier,
            title ?: "",
            ThemeColors.Primary,
            AppTypography(
                fontFamily = AppFonts.MainFontFamily,
                fontWeight = FontWeight(700),
                fontSize = 34.sp,
                letterSpacing = (-0.68).sp,
            )
        )

        showPiText(
            Modifier,
            searchFor ?: "",
            ThemeColors.Grey5,
            AppTypography(
                fontFamily = AppFonts.MediumFontFamily,
                fontWeight = FontWeight(700),
                fontSize = 16.sp,
                letterSpacing = (-0.16).sp, ), )

        // Both buttons appear as soon as the list holds one offer. With exactly one, index 1 is
        // null, so the second button has empty text and its click only records the event.
        if (!offerList.isNullOrEmpty()) {
            // The handler is read here, in composable scope, because the onClick lambdas below are
            // not composable and cannot read composition locals.
            val uriHandler = LocalUriHandler.current
            PiButton(
                modifier = Modifier
                    .sentryTag("ProductItemTitle")
                    .wrapContentWidth()
                    .height(40.dp),
                onClick = {
                    offerList.getOrNull(0)?.url?.let { uriHandler.openUri(it.toString()) }
                    ShoppingBundleRestorer.trackEvent(
                        "panel_view:link_click",
                        "link_click",
                        viewModel, "panel_view:link_click"
                    )
                },
                text = "${offerList?.getOrNull(0)?.title ?: ""}",
                contentPadding = PaddingValues(start = 22.dp, end = 22.dp, top = 8.dp, bottom = 8.dp),
                style = PIButtonStyle.Text,
            )
            Spacer(Modifier.sentryTag("ProductItemTitle").size(8.dp))
            PiButton(
                modifier = Modifier
                    .sentryTag("ProductItemTitle")
                    .wrapContentWidth()
                    .wrapContentHeight(),
                onClick = {
                    offerList.getOrNull(1)?.url?.let { uriHandler.openUri(it.toString()) }
                    ShoppingBundleRestorer.trackEvent(
                        "panel_view:link_click",
                        "link_click",
                        viewModel, "panel_view:link_click"
                    )
                },
                text = "${offerList?.getOrNull(1)?.title ?: ""}",
                contentPadding = PaddingValues(start = 22.dp, end = 22.dp, top = 8.dp, bottom = 8.dp),
                style = PIButtonStyle.Text,
            )
        }

    }
}

/**
 * Builds a ShoppingDoneRequest holding a single update that marks conversationId's intent state as
 * "done", then launches ShoppingDoneCoroutine. The lint suppression covers launching during
 * composition: every composition that reaches this call starts another launch.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun submitShoppingDone(
    viewModel: ShoppingViewModel,
    navController: NavController,
    conversationId: String?,
    isCalledFromDone: Boolean
) {
    val updateList = arrayListOf<UpdateItem>()
    updateList.add(element = UpdateItem(conversationID = conversationId, intentState = "done"))

    var shoppingDoneRequest = ShoppingDoneRequest(updates = updateList)
    // The remembered scope belongs to this call's place in the composition and is cancelled when
    // the call leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    coroutineScope.launch {
        ShoppingDoneCoroutine(
            viewModel,
            shoppingDoneRequest,
            isCalledFromDone,
            navController,
            conversationId
        )
    }
}

/**
 * Heart toggle backed by local state seeded from item.favoriteId. A non-empty value means
 * favorited and shows the filled lilac heart; null or empty shows the grey outline.
 */
@Composable
fun HeartIcon(
    item: CardItem?, viewModel: ShoppingViewModel,
    conversationId: String?,
    offerList: List<Offer>?
) {
    // The MutableState object is kept as well, so it can be passed to favoriteRemove and
    // favoriteToggle, letting them update the icon once their request finishes.
    val isFavoriteAddedState = remember { mutableStateOf(item?.favoriteId) }
    var isFavoriteAdded by isFavoriteAddedState
    // Re-syncs the local value whenever the item's favoriteId changes, for example after the list
    // reloads, replacing any value set optimistically by a click.
    LaunchedEffect(item?.favoriteId) {
        isFavoriteAdded = item?.favoriteId
    }
    Icon(
        painter = painterResource(
            id = if (isFavoriteAdded?.isNotEmpty() == true) R.drawable.ic_light_fill_heart else R.drawable.ic_light_heart
        ),
        contentDescription = if (isFavoriteAdded?.isNotEmpty() == true) "Remove from favorites" else "Add to favorites",
        modifier = Modifier
            .sentryTag("heartIcon")
            .size(20.dp)
            .clickable {
                // The favorite_click event is tracked for both adding and removing, before the
                // state changes.
                ShoppingBundleRestorer.trackEvent(
                    "panel_view:favorite_click",
                    "favorite_click",
                    viewModel,
                    "panel_view:favorite_click"
                )
                // In the removal branch, the heart empties immediately, before any request runs.
                if (isFavoriteAdded != null && isFavoriteAdded!!.isNotEmpty()) {
                    isFavoriteAdded = null
                    val favoriteId = item?.favoriteId
                    // With a non-empty server favoriteId, the removal runs in viewModelScope,
                    // which outlives this composable if the card scrolls away. Without one, only
                    // the item's own fields are cleared.
                    if (favoriteId != null && favoriteId.isNotEmpty()) {
                        viewModel.viewModelScope.launch {
                            favoriteRemove(viewModel, favoriteId, item, isFavoriteAddedState)
                        }
                    } else {
                        item?.favoriteId = null
                        item?.isSelected = false
                    }

                } else {
                    // Sets the placeholder "item", a non-empty value that shows the filled heart
                    // until the request returns. It is not a real favorite id, so a second tap
                    // before then takes the removal branch with a null or empty item.favoriteId
                    // and only clears the item's fields.
                    isFavoriteAdded = "item"
                    var shoppingProduct = Product(
                        item?.title,
                        item?.imageUrl,
                        item?.price,
                        item?.purchaseLink,
                        item?.description,
                        offerList,
                        item?.itemId
                    )
                    // reasonForLiking and tags are fixed values, identical for every product sent.
                    val favoritesRequest = FavoritesRequest(
                        product = shoppingProduct,
                        conversationID = conversationId,
                        reasonForLiking = "Perfect for professional photography",
                        tags = listOf("camera", "professional", "mirrorless")
                    )
                    // favoriteToggle receives both the item and the state holder, so it can update
                    // the item's fields and the icon.
                    viewModel.viewModelScope.launch {
                        favoriteToggle(
                            viewModel,
                            favoritesRequest,
                            item,
                            isFavoriteAddedState
                        )
                    }
                }
            },
        tint = if (isFavoriteAdded?.isNotEmpty() == true) ThemeColors.Lilac else Color(
            0xFF8C8C8C
        )
    )
}


/**
 * Renders nothing unless isCliktoOpenDoneIntent is true. Otherwise it shows a bottom panel whose
 * primary button reports true through onShoppingDone, and whose Cancel text reports false through
 * onClickChange so the caller can close the panel.
 */
@Composable
fun DoneIntentView(
    isCliktoOpenDoneIntent: Boolean,
    onClickChange: (Boolean) -> Unit,
    onShoppingDone: (Boolean) -> Unit,
    isCallFromMyStuffScreen: Boolean
) {
    if (!isCliktoOpenDoneIntent) {
        return
    }
    Surface(
        color = ThemeColors.Background
    ) {
        Box {
            Box(
                modifier = Modifier
                    .sentryTag("showDOneIntentView")
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 1.dp)
                    .fillMaxWidth()
            ) {
                Column {
                    // The label reads "Item(s)" when the panel is opened from the My Stuff screen
                    // and "Item" otherwise.
                    PiButton(
                        modifier = Modifier
                            .sentryTag("showDOneIntentView")
                            .fillMaxWidth(),
                        onClick = {
                            onShoppingDone(true)
                        },
                        text = if (!isCallFromMyStuffScreen) "Done looking for Item" else "Done looking for Item(s)",
                        style = PIButtonStyle.Primary,
                    )
                    Box(
                        modifier = Modifier
                            .sentryTag("showDOneIntentView")
                            .padding(start = 5.dp, top = 10.dp, end = 5.dp, bottom = 1.dp)
                            .fillMaxWidth()
                    ) {
                        showPiText(
                            Modifier
                                .sentryTag("showDOneIntentView")
                                .padding(bottom = 1.dp)
                                .fillMaxWidth()
                                .clickable {
                                    onClickChange(false)
                                },
                            "Cancel",
                            ThemeColors.Blue,
                            AppTypography(
                                fontFamily = AppFonts.MainFontFamily,
                                fontWeight = FontWeight(700),
                                fontSize = 24.sp,
                                letterSpacing = (-0.68).sp,
                            ),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }


}
