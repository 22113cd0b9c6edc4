/*
 * Renders a shopping result inside a message as a white card holding a horizontal strip of product
 * cards. ProductListCardView turns the ShoppingList's card items into ProductItem values, and only
 * recomputes them when shoppingList changes. It then shows one of three states: a loading message,
 * an error message, or a header row followed by a LazyRow of ProductCard entries. Each ProductCard
 * shows an image area, the product name, a HeartIconView and a caption joining price and deals.
 * HeartIconView receives the list's offers and conversation id. Nearly every layout node carries a
 * Sentry tag naming the composable it belongs to.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.material.icons.Icons
import icons.ShoppingIcons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import ai.inflection.pi.R
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

/**
 * Shows one product at a fixed width of 180dp. The inner padding is 8dp on each side, which leaves
 * 164dp of content width. The name takes 140dp of that, so 24dp remain for HeartIconView at the
 * far end of the SpaceBetween row.
 */
@Composable
fun ProductCard(product: ProductItem, shoppingList: ShoppingList?) {
    androidx.compose.material3.Card(
        modifier = Modifier
            .sentryTag("ProductCard")
            .width(180.dp)
            .wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
        content = {
            Column(
                modifier = Modifier
                    .sentryTag("ProductCard")
                    .padding(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 120dp-high box paints product.bgColor with 12dp corners behind the image.
                // The image is clipped to 8dp corners, so the coloured background can show around
                // it. The image has no height of its own, so it is bounded by the box and centred
                // in it.
                Box(
                    modifier = Modifier
                        .sentryTag("ProductCard")
                        .fillMaxWidth()
                        .height(120.dp)
                        .background(
                            color = product.bgColor,
                            shape = RoundedCornerShape(12.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // A null or empty imageUrl shows the placeholder. ProductListCardView turns a
                    // missing URL into an empty string, so those cards show the placeholder too.
                    if (!product.imageUrl.isNullOrEmpty()) {
                        // Coil loads the URL with the current Android context and cross-fades the
                        // image in once loaded. Crop scales the image to fill the width and cuts
                        // off any overflow.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(product.imageUrl)
                                .crossfade(true)
                                .build(),
                            contentDescription = product.name,
                            modifier = Modifier
                                .sentryTag("ProductCard")
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // The placeholder is the platform's stock gallery drawable. It is cropped
                        // and clipped the same way as a loaded image, so both cases line up.
                        androidx.compose.foundation.Image(
                            painter = painterResource(android.R.drawable.ic_menu_gallery),
                            contentDescription = product.name,
                            modifier = Modifier
                                .sentryTag("ProductCard")
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
                Spacer(modifier = Modifier.sentryTag("ProductCard").height(8.dp))
                Column {
                    Row(
                        modifier = Modifier
                            .sentryTag("ProductCard")
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Long names wrap to at most two lines within the fixed 140dp width.
                        // Material 3 Text uses an explicitly given color parameter in preference
                        // to the color inside the style.
                        androidx.compose.material3.Text(
                            modifier = Modifier
                                .sentryTag("ProductCard")
                                .width(140.dp),
                            text = product.name,
                            color = ThemeColors.PrimaryVariant,
                            style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(
                                color = Color(0xFF014421),
                                fontWeight = FontWeight.SemiBold
                            ),
                            maxLines = 2
                        )
                        // HeartIconView gets the original CardItem kept in ProductItem, not the
                        // mapped display strings. Both offers and conversationId become null when
                        // shoppingList or its data is null.
                        HeartIconView(
                            cardITem = product.cardItem,
                            offers = shoppingList?.data?.offers,
                            conversationId = shoppingList?.conversationId
                        )
                    }
                    Spacer(modifier = Modifier.sentryTag("ProductCard").height(8.dp))
                    // The caption joins the two strings with a middle dot. For example, a price of
                    // "$20" and deals of "3 " followed by the count string produce "$20 · 3 " plus
                    // that string.
                    showPiText(
                        text = "${product.price} · ${product.deals}",
                        color = ThemeColors.Grey3,
                        modifier = Modifier.sentryTag("ProductCard"),
                        textStyle = AppTypography.caption
                    )
                }
            }
        }
    )
}

/**
 * All inputs except the click callback have defaults, so calling with only onClickOnCard shows the
 * header with no product row. The callback fires only from the header icon, not from the card as a
 * whole.
 */
@Composable
fun ProductListCardView(
    shoppingList: ShoppingList? = null,
    isLoading: Boolean = false,
    hasError: Boolean = false,
    errorMessage: String? = null,
    onClickOnCard: () -> Unit
) {
    // Find the string resources
    val countString = stringResource(id = R.string.count)
    // The strings are resolved during composition, so they follow the current resource
    // configuration.
    val pisPicks = stringResource(id = R.string.pi_s_picks)
    val seeMore = stringResource(id = R.string.see_more)
    val loadingItems = stringResource(id = R.string.common_loading)
    val failToLoadingShoppingItems = stringResource(id = R.string.error_loading_products)

    // Map products data only when shoppingList changes
    val products = remember(shoppingList) {
        // takeIf turns an empty card list into null, and the elvis operator then yields an empty
        // list. A null list and an empty list are therefore handled the same way. Only
        // shoppingList is a remember key, so the deals text keeps the count string that was
        // current when this block last ran.
        shoppingList?.data?.cardItems.takeIf { it.isNullOrEmpty().not() }?.map { item ->
            val offersCount = shoppingList?.data?.offers?.size ?: 0
            // offersCount counts every offer in the list, not the offers for this item. With 5
            // offers, each card's deals text reads "5 " followed by the count string. A missing
            // imageUrl becomes an empty string, and every card shares the same fixed background
            // colour.
            ProductItem(
                name = item.title.toString(),
                price = item.price.toString(),
                deals = "$offersCount $countString",
                imageUrl = item.imageUrl ?: "",
                bgColor = Color(0xFFEECFFF),
                cardItem = item // Keep the original CardItem for reference
            )
        } ?: emptyList()
    }

    androidx.compose.material3.Card(
        shape = RoundedCornerShape(16.dp),
        colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color.White),
        elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 4.dp),
        modifier = Modifier
            .sentryTag("ProductListCardView")
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        content = {
            Column(
                modifier = Modifier
                    .sentryTag("ProductListCardView")
                    .padding(12.dp)
            ) {
                // The branches are checked in order, so isLoading wins even when hasError is also
                // true. The product row only appears when neither flag is set.
                when {
                    isLoading -> {
                        Box(
                            modifier = Modifier
                                .sentryTag("ProductListCardView")
                                .fillMaxWidth()
                                .height(100.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            showPiText(
                                text = loadingItems,
                                color = ThemeColors.Grey3,
                                modifier = Modifier.sentryTag("ProductListCardView"),
                                textStyle = AppTypography.body
                            )
                        }
                    }
                    // The caller's errorMessage is shown when present. When it is null, the shared
                    // resource message is shown instead.
                    hasError -> {
                        Box(
                            modifier = Modifier
                                .sentryTag("ProductListCardView")
                                .fillMaxWidth()
                                .height(100.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            showPiText(
                                text = errorMessage ?: failToLoadingShoppingItems,
                                color = ThemeColors.Grey3,
                                modifier = Modifier.sentryTag("ProductListCardView"),
                                textStyle = AppTypography.body
                            )
                        }
                    }
                    else -> {
                        // The header always appears in the content state, even when there are no
                        // products. SpaceBetween pushes the title to the start and the icon to the
                        // end.
                        Row(
                            modifier = Modifier
                                .sentryTag("ProductListCardView")
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            showPiText(
                                text = pisPicks,
                                color = ThemeColors.Grey5,
                                modifier = Modifier.sentryTag("ProductListCardView"),
                                textStyle = AppTypography.body
                            )
                            // The icon's contentDescription is the "see more" string, and clicking
                            // the icon is the only way this view invokes onClickOnCard.
                            Icon(
                                imageVector = ShoppingIcons.icon(),
                                contentDescription = seeMore,
                                modifier = Modifier
                                    .sentryTag("ProductListCardView")
                                    .clickable { onClickOnCard() },
                                tint = ThemeColors.Grey3,
                            )
                        }
                        Spacer(modifier = Modifier.sentryTag("ProductListCardView").height(12.dp))
                        // With no mapped products, only the header and the 12dp spacer are drawn.
                        // This happens, for example, when shoppingList is null and neither flag is
                        // set.
                        if (products.isNotEmpty()) {
                            LazyRow(
                                modifier = Modifier.sentryTag("ProductListCardView"),
                                contentPadding = PaddingValues(horizontal = 4.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // The items have no explicit key, so LazyRow identifies cards by
                                // their position in the list. Each card receives the whole
                                // shoppingList so its heart can read the offers and conversation
                                // id.
                                items(products) { product ->
                                    ProductCard(
                                        product = product,
                                        shoppingList = shoppingList
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}
