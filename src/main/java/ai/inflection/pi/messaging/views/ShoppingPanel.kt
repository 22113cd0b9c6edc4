package ai.inflection.pi.messaging.views

import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.profile.mystuff.view.HeartIcon
import ai.inflection.pi.profile.mystuff.view.model.CardItem
import ai.inflection.pi.profile.mystuff.view.model.Offer
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlin.jvm.internal.Ref

/**
 * One product of the shopping panel's grid; tapping it records the pick and opens the item's
 * detail sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductCardView(
    item: CardItem,
    shoppingList: ShoppingList?,
    textFieldValue: TextFieldValue,
    conversationId: String,
    onDismiss: () -> Unit,
    update: () -> Unit,
) {
    val viewModel: MessageViewModel = hiltViewModel()
    val onClickItem = remember { mutableStateOf(false) }
    Card(
        onClick = CardItemClickAction(viewModel, item, onClickItem),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = ThemeColors.CardBackground),
    ) {
        ProductCardContent(item, shoppingList, conversationId)(this)
    }
    if (onClickItem.value) {
        ModalBottomSheet(onDismissRequest = { onClickItem.value = false }, containerColor = ThemeColors.Background) {
            ShoppingSheetContent(textFieldValue, shoppingList, onDismiss, update, viewModel, item, conversationId)
        }
    }
}

/** The shopping panel: every product of the list in a two-column grid. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductPickerSheet(
    textFieldValue: TextFieldValue,
    shoppingList: ShoppingList?,
    onDismiss: () -> Unit,
    update: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = ThemeColors.Background) {
        if (shoppingList != null) {
            val items = shoppingList.data?.cardItems.orEmpty()
            val content = ShoppingItemGridContent(items, textFieldValue, shoppingList.conversationId ?: "", shoppingList, onDismiss, update)
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(items.size) { index -> content(this, index) }
            }
        }
    }
}

/** The offers row of the detail sheet: one card per offer. */
fun OffersListBuilder(
    offers: List<Offer>,
    viewModel: MessageViewModel,
    showToast: MutableState<Boolean>,
    toastMessage: MutableState<String?>,
): LazyListScope.() -> Unit = {
    val viewModelRef = Ref.ObjectRef<MessageViewModel>().apply { element = viewModel }
    val content = OffersItemContentLambda(offers, viewModelRef, showToast, toastMessage)
    items(offers.size) { index -> content(this, index) }
}

/** The detail sheet's button: asks the sheet to open the item's purchase link. */
class CtaClickAction(
    private val item: CardItem,
    private val viewModel: MessageViewModel,
    private val showToast: MutableState<Boolean>,
    private val toastMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        viewModel.trackEvent("panel_view:cta_click", mapOf("panel_view:cta_click" to "cta_click"))
        toastMessage.value = item.purchaseLink
        showToast.value = item.purchaseLink != null
    }
}

/**
 * The detail sheet's bottom row: the chat composer with the current draft. Using it closes the
 * panel, back to the chat where the message is written.
 */
@Composable
fun BottomRowTextField(inputDisabled: Boolean, textFieldValue: TextFieldValue, onDismiss: () -> Unit) {
    MessageInputView(
        modifier = Modifier.fillMaxWidth(),
        inputMessage = textFieldValue,
        inputDisabled = inputDisabled,
        onTextChange = {},
        onSubmit = { onDismiss() },
        focusRequester = remember { FocusRequester() },
        callButtonEnabled = false,
        getMaximumHeight = ScrollStateFactory,
        onInputTouched = onDismiss,
    )
}

/** The products of a shopping card, under the name its cards use. */
typealias ProductItem = Product

/** The detail sheet's back button: closes the panel and asks for an update. */
typealias BackClickHandler = PanelDismissAction

/** The detail sheet's close button: closes the panel. */
typealias CloseClickHandler = PanelCloseAction

/** The favourite heart of a product card, backed by the shopping view model. */
@Composable
fun HeartIconView(offers: List<Offer>?, productCardItem: CardItem?, conversationId: String?) {
    HeartIcon(productCardItem, hiltViewModel(), conversationId, offers)
}

@Composable
fun HeartIconView(cardITem: CardItem?, offers: List<Offer>?, conversationId: String?) =
    HeartIconView(offers = offers, productCardItem = cardITem, conversationId = conversationId)

/** The detail sheet's favourite heart, next to the item's title. */
@Composable
fun ProductPickerPlaceholder(offers: List<Offer>?, item: CardItem?, conversationId: String?) =
    HeartIconView(offers = offers, productCardItem = item, conversationId = conversationId)

/** A to-do row in the chat card: completed is the checked state and id the to-do's id. */
@Composable
fun TodoItem(
    title: String,
    completed: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    id: String?,
    onUpdateTodo: ((String, Boolean, String) -> Unit)?,
    messageId: String?,
) = TodoItem(title, completed, onCheckedChange, {}, id, onUpdateTodo, messageId)
