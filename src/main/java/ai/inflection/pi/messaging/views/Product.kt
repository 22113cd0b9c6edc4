/*
 * Data record pairing a product's display text and image source with its background color and
 * CardItem.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.profile.mystuff.view.model.CardItem
import androidx.compose.ui.graphics.Color

data class Product(
    val name: String,
    val price: String,
    val deals: String,
    val imageRes: Int = android.R.drawable.ic_menu_gallery,
    val imageUrl: String?,
    val bgColor: Color,
    val cardItem: CardItem
)
