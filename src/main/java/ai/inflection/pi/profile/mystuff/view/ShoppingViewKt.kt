/*
 * Renders the shopping part of the My Stuff profile screen in Jetpack Compose: a header with a New
 * item link, a favorites strip, the pending shopping lists with tickable checkboxes, and a
 * collapsible Completed section. ShoppingView collects shopping and favorites state from
 * ShoppingViewModel and splits the shopping lists into pending and completed snapshot lists.
 * ShoppingItem rows and checkedShoppingSection render those lists. Ticking rows collects ids in a
 * selection list, and SelectionActionsBar is shown while that list is non-empty. Saving composes
 * ShoppingListDoneIntent for one pass to send those ids as done through the view model; the ids
 * are then kept locally so their rows render struck through.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.messaging.views.ShoppingBundleRestorer
import ai.inflection.pi.profile.mystuff.view.model.ShoppingDoneRequest
import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.profile.mystuff.view.model.UpdateItem
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.components.PrimaryButton
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors

import android.annotation.SuppressLint

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import coil.compose.AsyncImage

import com.google.gson.GsonBuilder

import java.net.URLEncoder

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

import typography.PiTextStyle

/**
 * Draws a 24 dp rounded square that acts as a checkbox. It holds no state, so the caller must feed
 * back the value passed to onCheckedChange, which is always the inverse of checked. Of colors,
 * only checkedBoxColor is read, as the fill when checked; the border always uses
 * ThemeColors.borderColor.
 */
@Composable
fun RoundedCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier : Modifier = Modifier,
    cornerRadius : Dp = 6.dp,
    colors :CheckboxColors,
) {
    // A local value recreated on each composition; the fixed size keeps rows the same height
    // whether or not the box is ticked.
    val CHECKBOX_SIZE = 24.dp

    // Clip comes before background and border so both follow the rounded shape, and the click
    // target is the whole clipped box.
    Box(
        modifier
            .size(CHECKBOX_SIZE)
            .clip(RoundedCornerShape(cornerRadius))
            .background(if (checked) colors.checkedBoxColor else Color.Transparent)
            .border(2.dp, ThemeColors.borderColor, RoundedCornerShape(cornerRadius))
            .clickable { onCheckedChange(!checked) },
        contentAlignment = Alignment.Center
    ) {
        // The tick is drawn only when checked, so an unchecked box shows just the border over a
        // transparent fill.
        if (checked) {
            Icon(        //Check Icon
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
/**
 * Bottom action area with a primary button that calls onSave and a Cancel text that calls
 * onCancel. It keeps no state of its own, so the caller decides what each action does and when the
 * bar is shown.
 */
@Composable
fun SelectionActionsBar(
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    Surface(
        color = ThemeColors.cardBackground
    ) {
        Box {
            // The inner box is aligned to the bottom centre of the outer Box, with 16 dp padding
            // at the sides and top and 1 dp at the bottom.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(16.dp, 16.dp, 16.dp, 1.dp).fillMaxWidth(1f)
            ) {
                Column {
                    PrimaryButton(
                        text = "Done looking for Item(s)",
                        onClick = { onSave() },
                        enabled = true,
                        buttonStyle = PIButtonStyle.PRIMARY,
                        modifier = Modifier.fillMaxWidth(1f)
                    )
                    Box(
                        modifier = Modifier
                            .padding(5.dp, 10.dp, 5.dp, 1.dp).fillMaxWidth(1f)
                    ) {
                        // The clickable text fills the width, so a tap anywhere along that line
                        // cancels.
                        PiText(
                            modifier = Modifier
                                .padding(bottom = 1.dp)
                                .fillMaxWidth(1f)
                                .clickable(onClick = onCancel),
                            text = "Cancel",
                            color = ThemeColors.cancelTextColor,
                            style = PiTextStyle(
                                fontFamily = AppFonts.primary,
                                fontSize = 24.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.68).sp,
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}


/**
 * Renders one pending shopping list row: a checkbox and, unless the row counts as checked, a card
 * with title, result count and first result image that opens the list when tapped. listId is the
 * caller's set of ids already sent as done. The checkbox also shows ticked while the id is in
 * selectedIds. A null id is reported and matched as an empty string, so all rows with a null id
 * share one selection entry and tick together.
 */
@Composable
fun ShoppingItem(shoppingItem: ShoppingList,
                 navController: NavController,
                 selectedIds: MutableList<String>,
                 onSelectionChange: (String, Boolean) -> Unit,
                 listId: MutableList<String>, viewModel: ShoppingViewModel) {
    // Done items and items whose id is in listId are shown as checked
    val isChecked = shoppingItem.status == "done" || listId.any { it == shoppingItem.id }
    // Callback each time the checkbox changes
    val onCheckedChange: (Boolean) -> Unit = {
        onSelectionChange(shoppingItem.id ?: "", it)
        if (it.not()) {
            // Unticking logs mark_incomplete and ticking logs mark_complete; the event is sent
            // after onSelectionChange has already updated the caller's state.
            ShoppingBundleRestorer.trackEvent("mystuff_shopping","mark_incomplete",viewModel,"my_stuff:shopping_mark_incomplete")
        } else{
            ShoppingBundleRestorer.trackEvent("mystuff_shopping","mark_complete",viewModel,"my_stuff:shopping_mark_complete")
        }
    }

    // An id in listId keeps the box ticked even if a tap reports false, because isChecked does not
    // depend on selectedIds.
    Row(
        Modifier.padding(0.dp, 5.dp, 0.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Checkbox is always the same size, even for crossed out items
        RoundedCheckbox(
            checked = isChecked || selectedIds.contains(shoppingItem.id ?: ""),
            onCheckedChange = onCheckedChange,
            cornerRadius = 6.dp,
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeColors.mutedColor,
                uncheckedColor = Color.Transparent,
                checkmarkColor = Color.White
            )
        )

        // Rows counted as checked skip the card entirely, so they lose the tap-to-open action and
        // show only the struck-through title.
        if (isChecked.not()) {
            // Card shown if item is not done
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp), // Takes remaining width
                shape = RoundedCornerShape(12.dp),
                border = BorderStroke(1.dp, ThemeColors.borderColor),
                colors = CardDefaults.cardColors(ThemeColors.cardBackground)
            ) {
                // Padding comes before clickable, so the tap area is the region inside the card's
                // 12 dp inset.
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                        .clickable {
                            // Inside run, this is the NavController that is handed to
                            // ShoppingListClickHandler.
                            navController?.run {
                                val encodedParam =
                                    URLEncoder.encode(GsonBuilder().create().toJson(shoppingItem), "utf-8")
                                // Constructs a ShoppingListClickHandler for this list and invokes
                                // it immediately through its invoke operator; the analytics event
                                // is logged after it returns.
                                ShoppingListClickHandler(this, shoppingItem, viewModel)()
                                ShoppingBundleRestorer.trackEvent("mystuff_shopping","item",viewModel,"my_stuff:shopping_item")
                            }
                        },
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1 lets the text column take all width left after the 40 dp spacer and
                    // the optional 80 dp image.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        PiText(
                            text = shoppingItem.title ?: "",
                            modifier = Modifier.padding(bottom = 8.dp),
                            color = Color(0xFF003319),
                            style = PiTextStyle(
                                fontFamily = AppFonts.primary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                letterSpacing = (-0.16).sp
                            )
                        )

                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(ThemeColors.accentColor.copy(alpha = 0.08f))
                                .padding(6.dp)
                        ) {
                            // Counts the results stored in shoppingData: three items read "3 NEW",
                            // and a missing shoppingData or items list reads "0 NEW".
                            PiText(
                                text = "${shoppingItem.shoppingData?.items?.size ?: 0} NEW",
                                modifier = Modifier.padding(bottom = 0.dp),
                                color = ThemeColors.accentColor,
                                style = PiTextStyle(
                                    fontFamily = AppFonts.secondary,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.SemiBold,
                                ),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(40.dp))
                    // Preview of the first result, if any
                    val imageUrl = shoppingItem.shoppingData?.items?.firstOrNull()?.imageUrl ?: ""
                    // The image is drawn only for a non-empty URL. A list with no results, or one
                    // whose first result has no image, gets no image and leaves the text column
                    // the remaining width.
                    if (imageUrl.isNullOrEmpty().not()) {
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = "Remote Image",
                            modifier = Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(12.dp))
                        )
                    }
                }
            }
        } else {
            // Just the crossed out text if done
            PiText(
                text = shoppingItem.title ?: "",
                modifier = Modifier.padding(8.dp),
                color = ThemeColors.doneTextColor,
                style = PiTextStyle(
                    fontFamily = AppFonts.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = (-0.16).sp
                ),
                textDecoration = TextDecoration.LineThrough,
            )
        }
    }
}

/**
 * Sends the given ids to the server as done and renders nothing. The request is built
 * synchronously from listId during composition, so it captures the ids even though ShoppingView
 * clears that same list right after this call. The network call then runs in a coroutine. The
 * launch sits in the composable body, so it fires on every composition of this function; the
 * caller resets its trigger in the same pass so the function is composed once per save.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun ShoppingListDoneIntent(
    viewModel: ShoppingViewModel,
    listId: MutableList<String>,
    navController: NavController,
    ispopBackStack: Boolean,
    isSeletedSize: Boolean
) {
    // Each id becomes an UpdateItem with status "done": ids [a, b] give a request with two
    // entries, and an empty listId gives a request with none.
    val updateList = ArrayList<UpdateItem>()
    var isShoppingDoneFromServer by remember { mutableStateOf(false) }
    for (id in listId) {
        updateList.add(
            UpdateItem(
                id = id,
                status = "done"
            )
        )
    }
    var doneIntentData = ShoppingDoneRequest(
        updateList
    )
    // The view model's scope: the caller drops this composable in its next pass, which would
    // cancel a composition scope before the request reached the server.
    val scope = viewModel.viewModelScope
    // The flag below is set only when the view model's shoppingDoneResponse is non-null after
    // markShoppingDone returns.
    scope.launch {
        viewModel.markShoppingDone(doneIntentData)
        if (viewModel.shoppingDoneResponse != null) {
            isShoppingDoneFromServer = true
        }
    }
}


/**
 * Builds the shopping screen from two lifecycle-aware state flows and owns all selection state.
 * selectedCheckBoxIds holds ids ticked but not yet saved, doneItemIds holds ids whose request has
 * been sent, and isShoppingDoneForIntent is the one-shot trigger for the save request. The pending
 * and completed lists are snapshot lists refilled from the latest response, so both row taps and
 * new responses recompose the sections that read them.
 */
@Composable
fun ShoppingView(
    viewModel: ShoppingViewModel,
    isShowRightSideButton: Boolean,
    navController: NavController,
){
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen shows the last value it received until it resumes.
    val shoppingResponse by viewModel.shoppingData.collectAsStateWithLifecycle()
    val favoritesResponse by viewModel.favoritesData.collectAsStateWithLifecycle()

    val selectedCheckBoxIds = remember {
        mutableStateListOf<String>()
    }
    // True while at least one row is ticked; it is forwarded to ShoppingListDoneIntent.
    var isSelectedSIze by remember {
        mutableStateOf(false)
    }
    // stringResource is composable, so the text is resolved here and the click lambda below
    // captures the resolved value.
    var msg = stringResource(R.string.AI_SHOPPING_URL)
    var isShoppingDoneForIntent by remember { mutableStateOf(false) }
    // Ids already sent as done
    val doneItemIds = remember {
        mutableStateListOf<String>()
    }

    Row(
        Modifier
            .fillMaxWidth(1f)
            .padding(1.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        //Shopping View Title
        PiText(
            text = "Shopping",
            modifier = Modifier.padding(bottom = 12.dp),
            color = ThemeColors.titleColor,
            style = PiTextStyle(
                fontFamily = AppFonts.primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.48).sp
            )
        )
        // Right side button
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = R.drawable.add),
                contentDescription = "add",
                tint = ThemeColors.accentColor
            )
            Spacer(
                modifier = Modifier
                    .width(6.dp)
            )
            PiText(
                modifier = Modifier
                    .padding(2.dp)
                    .clickable {
                        // Clears the draft input and stores the shopping prompt as the pending
                        // message before navigating to the MESSAGING route, so the text is in
                        // place when that screen opens.
                        viewModel.messagingState.setInputText("")
                        viewModel.messagingState.setPendingMessage(msg)
                        navController?.run { navigate("MESSAGING") }
                    },
                text = "New item",
                color = ThemeColors.accentColor,
                style = PiTextStyle(
                    fontFamily = AppFonts.primary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = (-0.36).sp
                )
            )
        }
    }
    // Favorites Label
    PiText(
        text = "Favorites",
        modifier = Modifier.padding(bottom = 12.dp),
        color = Color(0xFF003319),
        style = PiTextStyle(
            fontFamily = AppFonts.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.18).sp
        )
    )
    //Favotites List
    val currentFavorites = favoritesResponse?.favorites
    // A null response and an empty list are treated alike, so the placeholder also shows while no
    // favorites response has arrived.
    if (currentFavorites == null || currentFavorites.isEmpty()) {
        PiText(
            modifier = Modifier.padding(bottom = 1.dp),
            text = "No favorites saved yet.",
            color = ThemeColors.mutedColor,
            style = PiTextStyle(
                fontFamily = AppFonts.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.36).sp
            )
        )
    } else {
        Card(
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(1.dp, ThemeColors.borderColor),
            colors = CardDefaults.cardColors(ThemeColors.cardBackground),
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Column(
                Modifier
                    .padding(16.dp)
                    .clickable {
                        val encodedParam =
                            URLEncoder.encode(GsonBuilder().create().toJson(favoritesResponse), "utf-8")
                        // The click covers the whole favorites card rather than single images;
                        // FavoritesClickHandler is built with the full response and invoked at
                        // once, then the analytics event is logged.
                        FavoritesClickHandler(navController, viewModel, favoritesResponse)()
                        ShoppingBundleRestorer.trackEvent("mystuff_shopping","favorites",viewModel,"my_stuff:shopping_favorites")
                    }
            ) {
                // Horizontal slider
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each favorite becomes an 80 dp tile. A null entry or a missing product image
                    // leaves an empty tile, so the spacing stays even.
                    favoritesResponse?.favorites?.forEach { item ->
                        val imageUrl = item?.product?.imageUrl ?: ""
                        Box(
                            Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            if (imageUrl.isNullOrEmpty().not()) {
                                AsyncImage(
                                    model = imageUrl,
                                    contentDescription = "Favorite item image",
                                    modifier = Modifier.fillMaxSize()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    Spacer(
        modifier = Modifier
            .height(24.dp)
    )

    //Shopping List label
    PiText(
        text = "Shopping list",
        modifier = Modifier.padding(bottom = 12.dp),
        color = Color(0xFF003319),
        style = PiTextStyle(
            fontFamily = AppFonts.primary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.18).sp
        )
    )
    val currentShoppingLists = shoppingResponse?.shoppingLists

    // Unlike the favorites check, a null list shows nothing here; the placeholder appears only
    // once a response arrives with zero lists.
    if (currentShoppingLists != null && currentShoppingLists.isEmpty()) {
        PiText(
            modifier = Modifier.padding(start = 1.dp),
            text = "No items yet.",
            color = ThemeColors.mutedColor,
            style = PiTextStyle(
                fontFamily = AppFonts.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = (-0.36).sp
            )
        )
    }

    // Remembered snapshot lists hold the pending and completed rows across recompositions. The
    // code below clears and refills them in place, so these bindings never change.
    var uncheckedShoppingList = remember {
        mutableStateListOf<ShoppingList>()
    }
    var checkedShoppingList = remember {
        mutableStateListOf<ShoppingList>()
    }

    //Items
    Column(
        Modifier.padding(1.dp)
    ) {
        val shoppingLists = shoppingResponse?.shoppingLists ?: emptyList()
        // Runs on every composition. The completed list counts both server-done items and items
        // ticked locally through isChecked, so a ticked row also appears in the Completed section.
        val completedList = shoppingLists.toMutableList().filter { it.status == "done" || it.isChecked == true }

        checkedShoppingList.clear()
        checkedShoppingList.addAll(completedList.toMutableList().filter { it.status == "done" || it.isChecked == true })

        // Split the response into pending and done items whenever it changes
        LaunchedEffect(shoppingResponse) {
            // The effect runs after composition, so on the first pass the pending list is still
            // empty until the effect fills it. Its completed list uses status alone; the
            // composition-time refill above also counts isChecked whenever this body composes
            // again.
            val list = shoppingResponse?.shoppingLists ?: emptyList()
            val pendingList = list.filter { it.status != "done" }
            uncheckedShoppingList.clear()
            uncheckedShoppingList.addAll(pendingList.filter { it.status != "done" })
            checkedShoppingList.clear()
            checkedShoppingList.addAll(list.filter { it.status == "done" })
        }

        //handle multiple checkbox select
        uncheckedShoppingList.forEach { shoppingItem ->

            ShoppingItem(shoppingItem = shoppingItem, navController, selectedCheckBoxIds,
                { id, isChecked ->
                    shoppingItem.isChecked = isChecked
                    // isChecked was just set on the same object that the response list holds, so
                    // the isChecked filters below and on later passes see the tick.
                    if (isChecked) {
                        selectedCheckBoxIds.add(id)
                        if (selectedCheckBoxIds.size > 0) {
                            isSelectedSIze = true
                        }
                    } else {
                        // Remove from selected list
                        selectedCheckBoxIds.remove(id)

                        // The flag clears only when the last selected id is removed.
                        if (selectedCheckBoxIds.size == 0) {
                            isSelectedSIze = false
                        }
                    }

                    val list = shoppingResponse?.shoppingLists ?: emptyList()
                    // An empty response leaves the pending list as it was, while the completed
                    // list below is still rebuilt and ends up empty.
                    if (list.isNotEmpty()) {
                        val pendingList = list.toMutableList().filter { it.status != "done" }
                        uncheckedShoppingList.clear()
                        uncheckedShoppingList.addAll(pendingList.filter { it.status != "done" })
                    }
                    // Done items plus the ones checked locally
                    val checkedList = list.toMutableList().filter { it.status == "done" || it.isChecked == true }
                    // Example: with A pending and B done, ticking A gives selected [A], pending
                    // [A] and completed [A, B], shown as Completed (2); unticking A returns
                    // completed to [B].
                    checkedShoppingList.clear()
                    checkedShoppingList.addAll(
                        checkedList.toMutableList().filter { it.status == "done" || it.isChecked == true }
                    )
                },
                doneItemIds, viewModel)
        }
    }
    Spacer(modifier = Modifier.height(24.dp))
    // The live completed snapshot list is passed in, so the section recomposes as rows are ticked;
    // the other arguments are fixed.
    checkedShoppingSection(checkedShoppingList,
        viewModel,
        true,
        { })
    // One-shot save: the request is composed in this pass only, and the sent ids move to
    // doneItemIds so their rows render struck through. The selection is cleared, which hides the
    // actions bar, and the flag is reset so the next pass does not send again.
    // ShoppingListDoneIntent must run before clear(), because it reads the ids from the same list.
    if (isShoppingDoneForIntent) {
        ShoppingListDoneIntent(viewModel, selectedCheckBoxIds, navController, false, isSelectedSIze)
        doneItemIds.addAll(selectedCheckBoxIds)
        selectedCheckBoxIds.clear()
        isShoppingDoneForIntent = false
    }

    // onSave only sets the flag, which defers the request to the next composition pass handled
    // above; Cancel empties the selection, which also hides this bar.
    if (selectedCheckBoxIds.size > 0) {
        SelectionActionsBar(
            onCancel = {
                selectedCheckBoxIds.clear()
            },
            onSave =
            {
                isShoppingDoneForIntent = true
            })
    }
}

/**
 * Collapsible Completed card that lists every item in completed with a ticked checkbox and a fixed
 * label. It starts expanded, and tapping the header toggles it. The remember calls come before the
 * early return for an empty list, so the expanded state is kept when the list empties and fills
 * again.
 */
@Composable
fun checkedShoppingSection(completed: SnapshotStateList<ShoppingList>,
    viewModel: ShoppingViewModel?, isTodo: Boolean,
                            onUpdate :(isAssigned: Boolean) -> Unit) {
    var expanded by remember { mutableStateOf(true) }
    var ExpandedItems = remember { mutableStateOf(false) }
    if (completed.isEmpty()) return

    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
        border = BorderStroke(1.dp, ThemeColors.borderColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 15.dp,
                    bottom = 10.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arrow points down when expanded and right when collapsed.
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = ThemeColors.mutedColor
                )

                // The count covers every entry, so two server-done items plus one ticked locally
                // reads Completed (3).
                PiText(
                    text = "Completed (${completed.size})",
                    color = Color(0xFF003319),
                    modifier = Modifier.padding(start = 20.dp),
                    style = PiTextStyle(
                        fontFamily = AppFonts.primary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.4).sp
                    )
                )
            }
        }

        if (expanded) {
            // Rows are drawn only when expanded, and a 1 dp divider follows each row, including
            // the last. Each checkbox is always ticked and its click does nothing, so completed
            // items cannot be reopened from here.
            completed.forEachIndexed { _, item ->
                Row(
                    Modifier.fillMaxWidth().padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Checkbox is always the same size, even for crossed out items
                    RoundedCheckbox(
                        checked = true,
                        onCheckedChange = { },
                        cornerRadius = 6.dp,
                        colors = CheckboxDefaults.colors(
                            checkedColor = ThemeColors.mutedColor,
                            uncheckedColor = Color.Transparent,
                            checkmarkColor = Color.White
                        )
                    )
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp), // Takes remaining width
                        shape = RoundedCornerShape(12.dp),
                        border = BorderStroke(1.dp, ThemeColors.borderColor),
                        colors = CardDefaults.cardColors(ThemeColors.cardBackground)
                    ) {
                        Row(
                            modifier = Modifier
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier.weight(1f)
                            ) {
                                PiText(
                                    text = item.title ?: "",
                                    modifier = Modifier.padding(0.dp,0.dp,0.dp,3.dp),
                                    color = Color(0xFF003319),
                                    style = PiTextStyle(
                                        fontFamily = AppFonts.primary,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        letterSpacing = (-0.16).sp
                                    )
                                )
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(6.dp))
                                        .background(ThemeColors.accentColor.copy(alpha = 0.08f))
                                        .padding(1.dp,1.dp,1.dp,1.dp)
                                ) {
                                    // The label is fixed text and does not read the item's
                                    // results.
                                    PiText(
                                        text = "No new results",
                                        color = ThemeColors.accentColor,
                                        style = PiTextStyle(
                                            fontFamily = AppFonts.secondary,
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Medium,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
                // Borderline
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            ThemeColors.borderColor
                        )
                )
            }
        }
    }
}
