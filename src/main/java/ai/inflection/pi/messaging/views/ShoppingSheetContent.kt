/*
 * Renders a product detail panel for one card item: a header with back and close buttons, the
 * product image, title, price, optional description, a horizontal row of offers from the shopping
 * list, a button labelled from the image URL's host, and a bottom text field. Clicks go to handler
 * objects built from the view model and the dismiss and update callbacks. Two remembered states,
 * showToast and toastMessage, are handed to the offer row and the button handler. When showToast
 * becomes true, the stored string is opened as a URI and the flag is reset.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.R
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.ui.components.AppIconButton
import ai.inflection.pi.ui.components.Text
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors

import android.net.Uri

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import textstyle.AppTextStyle

/**
 * Declared on ColumnScope so it can be placed directly inside a caller's Column. The item supplies
 * every field shown in the card, while shoppingList supplies only the offers and is forwarded to
 * the picker sheet.
 */
@Composable
fun ColumnScope.ShoppingSheetContent(
    textFieldValue: TextFieldValue,
    shoppingList: ShoppingList?,
    onDismiss: () -> Unit,
    update: () -> Unit,
    viewModel: MessageViewModel,
    item: CardItem,
    conversationId: String?,
) {
    // Kept across recompositions; ProductPickerSheet below is composed only while this is true.
    val showProductPicker: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Once true, the end of this function opens toastMessage as a URI.
    val showToast: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Holds the string passed to openUri when showToast is set.
    val toastMessage: MutableState<String?> = remember { mutableStateOf("") }

    // Caps the panel at the screen height minus 150dp, so an 800dp-tall screen gives at most
    // 650dp, and keeps content above the navigation bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = (LocalConfiguration.current.screenHeightDp - 150).dp)
            .navigationBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Null when shoppingList or its data is null.
            val offers = shoppingList?.data?.offers
            val imageUrl = item.imageUrl
            val title = item.title
            val price = item.price
            val description = item.description

            // Header

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weights total 15: this empty box, back and close each get 1/15 of the row's
                // width, and the title gets 12/15.
                Box(Modifier.weight(1f))
                AppIconButton(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.ic_nav_back,
                    contentDescription = "Back",
                    onClick = BackClickHandler(viewModel, onDismiss, update),
                    size = 68.dp,
                )
                Text(
                    modifier = Modifier.weight(12f),
                    text = "Pi's picks",
                    color = ThemeColors.TitleText,
                    style = AppTextStyle.Header,
                    textAlign = TextAlign.Center,
                )
                AppIconButton(
                    modifier = Modifier.weight(1f),
                    icon = R.drawable.ic_nav_close,
                    contentDescription = "Close",
                    onClick = CloseClickHandler(viewModel, onDismiss),
                    size = 68.dp,
                )
            }
            Column(modifier = Modifier
                .padding(24.dp, 24.dp, 24.dp, 16.dp)
            ) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(340.dp)
                        .clip(RoundedCornerShape(12.dp)),
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1 lets the title take whatever width the picker placeholder leaves. A
                    // null title renders as empty text.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = title ?: "", color = ThemeColors.TitleText,
                        style = AppTextStyle(
                            fontFamily = AppFonts.Display,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 24.sp,
                            letterSpacing = (-0.24).sp,
                        )
                    )
                    ProductPickerPlaceholder(offers, item, conversationId)
                }
                Spacer(modifier = Modifier.height(12.dp))
                // A null price renders as empty text rather than removing the line.
                Text(
                    text = price ?: "",
                    color = ThemeColors.BodyText,
                    style = AppTextStyle(
                        fontFamily = AppFonts.Body,
                        fontWeight = FontWeight.Normal,
                        fontSize = 20.sp,
                        letterSpacing = (-0.2).sp,
                    )
                )
                // Unlike title and price, the description is left out entirely when null, along
                // with its vertical padding.
                if (description != null) {
                    Text(
                        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                        text = description, color = ThemeColors.BodyText,
                        style = AppTextStyle(
                            fontFamily = AppFonts.Body,
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp,
                            letterSpacing = (-0.16).sp,
                        )
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // The row is composed only when offers exist and at least one offer is present.
                if (offers != null && offers.isNotEmpty()) {
                    // Items come from OffersListBuilder, which is given showToast and
                    // toastMessage, the states that trigger the URI opening at the end of this
                    // function.
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 2.dp, vertical = 8.dp),
                        contentPadding = PaddingValues(horizontal = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = OffersListBuilder(offers, viewModel, showToast, toastMessage),
                    )
                }

                // Second label of the host, e.g. the shop name
                val host = Uri.parse(imageUrl ?: "").host
                val domainName = host?.split(".")?.getOrNull(1)
                Spacer(modifier = Modifier.height(16.dp))
                // Receives the same showToast and toastMessage states as the offer row, so either
                // one can lead to the URI being opened below.
                Button(
                    onClick = CtaClickAction(item, viewModel, showToast, toastMessage),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(start = 12.dp, end = 12.dp),
                    shape = RoundedCornerShape(24.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF014421)),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_external_link),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = "View on $domainName",
                        color = ThemeColors.ButtonText,
                        style = AppTextStyle(
                            fontFamily = AppFonts.Body,
                            fontWeight = FontWeight.Normal,
                            fontSize = 18.sp,
                            letterSpacing = (-0.36).sp,
                        )
                    )
                }
                Spacer(modifier = Modifier.size(8.dp))
                BottomRowTextField(false, textFieldValue, onDismiss)
            }
        }
    }
    // Product picker & tray
    if (showProductPicker.value) {
        // Composed after the Box, so it sits outside the height-capped panel.
        ProductPickerSheet(
            textFieldValue,
            shoppingList,
            onDismiss,
            update,
        )
    }
    // Opens the stored link once requested
    if (showToast.value) {
        // Runs during composition, not inside an effect, so the link opens while this pass is
        // being composed.
        val uriHandler = LocalUriHandler.current
        // toastMessage must hold a non-null string whenever showToast is true, or the !! throws.
        uriHandler.openUri(toastMessage.value!!)
        // Cleared once opened, so a later recomposition does not open the link again.
        showToast.value = false
    }
}
