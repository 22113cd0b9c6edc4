/*
 * Renders one product card as column content: a framed product image on top, then the title beside
 * a heart control, then the price and an optional deal count. The constructor holds the card item,
 * an optional shopping list and a conversation id, and invoke composes the private UI function
 * from them. The shopping list's offers serve two places: they go to the heart control, and their
 * count drives the deals label. A null list or null list data hides the deal count and passes null
 * offers to the heart.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors.Grey3
import ai.inflection.pi.ui.theme.ThemeColors.Grey5
import ai.inflection.pi.ui.theme.ThemeColors.PrimaryVariant
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import typography.AppTypography

import coil.compose.AsyncImage
import coil.request.ImageRequest

import io.sentry.compose.SentryModifier.sentryTag

/**
 * Draws one product card's column content; invoked from a Card's column content. The ColumnScope
 * receiver is not used.
 */
class ProductCardContent(
    private val item: CardItem,
    private val shoppingList: ShoppingList?,
    private val conversationId: String
) {
    /**
     * Private composable that is reached only through invoke, so callers can render the card where
     * column content is expected.
     */
    @Composable
    private fun ProductCardContentUI() {
        // The outer column pads the card by 12dp and centers its children horizontally. Every node
        // here carries the same Sentry tag string, so all of them report under one name.
        Column(
            modifier = Modifier
                .sentryTag("PisPickProductViewCardView")
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image frame has a fixed height of 130dp, so the card height does not depend on
            // the loaded image's size. The white rounded background shows while the image loads
            // and around any area the image leaves uncovered.
            Box(
                modifier = Modifier
                    .sentryTag("PisPickProductViewCardView")
                    .fillMaxWidth()
                    .height(130.dp)
                    .background(Color.White, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Coil loads item.imageUrl asynchronously and crossfades it in. Crop scaling fills
                // the full width, and the image is clipped to 8dp corners inside the frame's 12dp
                // corners. The title serves as the accessibility description.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(item.imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = item.title,
                    modifier = Modifier
                        .sentryTag("PisPickProductViewCardView")
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }

            Spacer(
                modifier = Modifier
                    .sentryTag("PisPickProductViewCardView")
                    .height(8.dp)
            )
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                // SpaceBetween pushes the heart to the trailing edge of the full-width row, and
                // the 8dp end padding keeps it off the card edge.
                Row(
                    modifier = Modifier
                        .sentryTag("PisPickProductViewCardView")
                        .fillMaxWidth()
                        .padding(top = 0.dp, bottom = 0.dp, end = 8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // A fixed width of 140dp and maxLines = 2 keep long titles to two lines, which
                    // leaves room for the heart.
                    Text(
                        text = item.title.toString(),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xFF014421), fontWeight = FontWeight.Medium
                        ),
                        modifier = Modifier
                            .sentryTag("PisPickProductViewCardView")
                            .width(140.dp),
                        color = PrimaryVariant,
                        maxLines = 2,
                    )
                    // The heart receives the offers, which are null when the list or its data is
                    // missing, along with this item and the conversation.
                    HeartIconView(
                        offers = shoppingList?.data?.offers,
                        productCardItem = item,
                        conversationId = conversationId
                    )
                }
                Spacer(
                    modifier = Modifier
                        .sentryTag("PisPickProductViewCardView")
                        .height(8.dp)
                )

                // This row has no width modifier, so it wraps its content and SpaceBetween has no
                // spare space to spread. The deal label is separated only by its own 8dp start
                // padding.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // A missing price renders as an empty text, so the row layout stays in place.
                    showPiText(
                        text = item.price ?: "",
                        color = Grey3,
                        textStyle = AppTypography.body
                    )

                    // The label is the offer count plus " deals", so three offers show "3 deals".
                    // A null or empty offer list hides the label entirely.
                    val offers = shoppingList?.data?.offers
                    if (!offers.isNullOrEmpty() && offers.size > 0) {
                        showPiText(
                            text = offers.size.toString() + " deals",
                            modifier = Modifier
                                .padding(start = 8.dp),
                            color = Grey5,
                            textStyle = AppTypography.body
                        )
                    }
                }

            }
        }
    }

    /**
     * operator invoke lets an instance be called like a function with the column scope, as in
     * ProductCardContent(item, list, id)(this) inside a Card's content.
     */
    @Composable
    operator fun invoke(p1: ColumnScope) {
        ProductCardContentUI()
    }
}
