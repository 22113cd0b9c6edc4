/*
 * Renders the reminders panel in Jetpack Compose and sends every change back to a
 * ShoppingViewModel. ReminderRoute collects the view model's reminder flow and hands each
 * ReminderResponse to showReminderScreen. That screen splits the response list into two
 * SnapshotStateLists by m: open items are drawn through showReminderItem and finished ones through
 * showCompletedReminders. A checkbox tap first changes the Reminder object in place, then asks the
 * screen to re-split both lists, then pushes the object to the view model through updateReminder;
 * deletes go through deleteReminder. The plain helpers at the end convert between ISO-8601 UTC
 * instants and the MM/dd/yyyy and hh:mm a strings used on screen.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.messaging.views.trackEvent
import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.model.ReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.ReminderResponse
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import typography.AppTypography

/**
 * Draws the collapsible card of finished reminders. It takes the list to show, the view model for
 * updates and deletes, an isTodo flag (true hides the due-date row) and a callback that runs after
 * a checkbox change so the caller can re-split its lists. The header toggles the list and opens a
 * menu; DeleteAllCompletedMenu in that menu gets the same list and callbacks that collapse the
 * card and close the menu. Each row's checkbox starts checked, and unchecking sets m to false and
 * i to "pending" before onUpdate and updateReminder run.
 */
@Composable
fun showCompletedReminders(
    completed: SnapshotStateList<Reminder>,
    viewModel: ShoppingViewModel?,
    isTodo: Boolean,
    onUpdate: (Boolean) -> Unit
) {
    // Both flags are remembered before the empty check below, so a collapsed state is kept while
    // the list is briefly empty.
    var expanded by remember { mutableStateOf(true) }
    // True while the overflow menu below is shown; the icon toggles it and dismissing the menu
    // clears it.
    var isThreeDotHide by remember { mutableStateOf(false) }
    // An empty list renders nothing at all, not even the header.
    if (!completed.isNotEmpty()) return

    Card(
        Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(Color.Transparent),
        border = BorderStroke(1.dp, ThemeColors.Lavender)
    )
    {
        // The whole padded header row toggles expanded. The count reads completed.size, so it
        // updates whenever the snapshot list changes.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = !expanded }
                .padding(start = 10.dp, top = 10.dp, end = 15.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                    contentDescription = null, tint = ThemeColors.Primary
                )
                showPiText(
                    modifier = Modifier.padding(start = 20.dp),
                    text = "Completed (${completed.size})",
                    color = Color(0xFF003319),
                    style = AppTypography(
                        AppFonts.MainFontFamily, 20.sp,
                        FontWeight.Normal, letterSpacing = -0.4.sp
                    ),
                )
            }
            Box {
                Icon(
                    painter = painterResource(R.drawable.ic_more_options),
                    contentDescription = "More options",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { isThreeDotHide = !isThreeDotHide },
                    tint = ThemeColors.Primary
                )
                // A tap outside or back only hides the menu. DeleteAllCompletedMenu gets its own
                // collapse and dismiss callbacks so it can fold the card and close the menu
                // itself.
                DropdownMenu(
                    expanded = isThreeDotHide,
                    onDismissRequest = { isThreeDotHide = false },
                ) {
                    DeleteAllCompletedMenu(
                        completed,
                        viewModel,
                        onCollapse = { expanded = false },
                        onDismiss = { isThreeDotHide = false }
                    )
                }
            }
        }
        // Rows are built by iterating the snapshot list, so removing an item from completed
        // recomposes this block and drops its row.
        if (expanded) {
            completed.forEachIndexed { index, reminder ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The box is always drawn checked, so in practice the lambda runs when the
                    // user unchecks. The reminder is changed before onUpdate so the caller's
                    // re-split, which filters these same objects by m and i, already sees the new
                    // values. It is also changed before updateReminder so the request carries
                    // them.
                    RoundedCheckbox(
                        checked = true,
                        onCheckedChange = { isChecked ->
                            reminder.m = isChecked
                            reminder.i = if (isChecked) "completed" else "pending"
                            onUpdate(isChecked)
                            updateReminder(viewModel, reminder)
                        },
                        cornerRadius = 6.dp,
                        colors = CheckboxDefaults.colors(ThemeColors.Primary, Color.Transparent, Color.White)
                    )
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 12.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                    ) {
                        // A null d shows as an empty struck-through line instead of failing.
                        showPiText(
                            modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                            text = reminder.d ?: "",
                            color = ThemeColors.CompletedText,
                            style = AppTypography(
                                AppFonts.MainFontFamily, 16.sp,
                                FontWeight.Normal, letterSpacing = -0.16.sp
                            ),
                            textDecoration = TextDecoration.LineThrough
                        )
                        // showReminderScreen passes isTodo = true here, so from that caller this
                        // due-date row never shows.
                        if (!isTodo) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // f is parsed as an ISO-8601 instant and shown in UTC with a
                                // two-digit year, not in the zone named by g as showReminderItem
                                // does. A null or malformed f makes Instant.parse throw during
                                // composition.
                                val dueDate = Instant.parse(reminder.f).atZone(ZoneId.of("UTC"))
                                    .format(DateTimeFormatter.ofPattern("MM/dd/yy, h:mm a", Locale.ENGLISH))
                                showPiText(
                                    text = "$dueDate ",
                                    color = Color.DarkGray,
                                    style = AppTypography(
                                        AppFonts.MediumFontFamily, 12.sp,
                                        FontWeight.Normal
                                    ),
                                )
                                Image(
                                    painter = painterResource(R.drawable.ic_repeat),
                                    contentDescription = "repeat",
                                    modifier = Modifier
                                        .size(17.dp)
                                        .padding(start = 1.dp, top = 6.dp)
                                )
                                showPiText(
                                    text = " " + (reminder.h ?: ""),
                                    color = Color.DarkGray,
                                    style = AppTypography(
                                        AppFonts.MediumFontFamily, 12.sp,
                                        FontWeight.Normal
                                    ),
                                )
                            }
                        }
                    }
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 7.dp)
                            .size(20.dp)
                            .clickable { deleteReminder(viewModel, reminder) },
                        tint = ThemeColors.Primary
                    )
                }
                // The 1 dp lavender divider is skipped after the last row. With three items,
                // dividers follow indices 0 and 1 only.
                if (index != completed.lastIndex) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(ThemeColors.Lavender)
                    )
                }

            }

        }
    }
}


/**
 * Draws one reminder row: a checkbox, the d text, an optional date line and, while the row is
 * unchecked, an overflow menu with Edit and Delete. Edit opens EditReminderForm in a dialog with a
 * remembered draft text; Delete opens RecurringReminderForm in a dialog. A checkbox change writes
 * m and i on the shared object, notifies the parent through onUpdate, logs an event when a view
 * model is present, and then sends the object to updateReminder.
 */
@Composable
fun showReminderItem(
    reminderResponse: Reminder,
    viewModel: ShoppingViewModel?,
    isTodo: Boolean,
    onUpdate: (Boolean) -> Unit
) {
    // Draft text for EditReminderForm, seeded once from d. remember has no key, so a later change
    // to d does not reset the draft while this row stays composed.
    var reminderText by remember { mutableStateOf(reminderResponse.d ?: "") }
    val context = LocalContext.current
    // Read here because stringResource may only be called from a composable. The text is passed
    // down to EditReminderForm along with the context.
    val maxCharactersLimit = stringResource(R.string.max_characters_limit)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Local checked state. The check below can only force it to true, so it goes back to false
        // only through the checkbox lambda.
        var isChecked by remember { mutableStateOf(false) }
        // Anything that is not "pending" is shown as done
        if (!reminderResponse.i.equals("pending", ignoreCase = false)) {
            isChecked = true
        }
        // The object is changed before onUpdate because the parent's onUpdate re-splits its lists
        // by filtering the same Reminder instances on m. Calling onUpdate first would leave the
        // row in the wrong list. updateReminder runs last so its request holds the new m and i.
        RoundedCheckbox(
            checked = isChecked, onCheckedChange = {
                isChecked = it
                reminderResponse.m = it
                reminderResponse.i = if (it) "completed" else "pending"
                onUpdate(it)
                if (viewModel != null) {
                    trackEvent(
                        "reminder_panel",
                        "mark_complete",
                        viewModel,
                        "reminder_panel:mark_complete"
                    )
                }
                updateReminder(viewModel, reminderResponse)
            },
            modifier = Modifier.padding(top = 10.dp),
            cornerRadius = 6.dp,
            colors = CheckboxDefaults.colors(ThemeColors.Primary, Color.Transparent, Color.White)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
        ) {
            val title = reminderResponse.d ?: ""
            // Checked rows get 8 dp padding and a strike-through; unchecked rows use the same bold
            // style without padding.
            if (isChecked) {
                showPiText(
                    text = title,
                    modifier = Modifier
                        .padding(8.dp),
                    color = ThemeColors.DarkText,
                    style = AppTypography(
                        AppFonts.MediumFontFamily, 16.sp,
                        FontWeight.Bold, letterSpacing = -0.16.sp
                    ),
                    textDecoration = TextDecoration.LineThrough
                )
            } else {
                showPiText(
                    text = title,
                    color = ThemeColors.DarkText,
                    style = AppTypography(
                        AppFonts.MediumFontFamily, 16.sp,
                        FontWeight.Bold
                    ),
                )
            }
            // f and g are parsed only for the non-to-do variant, so to-do rows never depend on
            // them.
            if (!isTodo) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    // Shows f converted into the zone named by g. For example, an instant at 14:05
                    // UTC with g "Europe/Paris" during summer time gives 04:05 PM under an English
                    // default locale.
                    val (date, time) = splitDateTime(reminderResponse.f, reminderResponse.g)
                    val formattedDateTime = date + " " + time
                    showPiText(
                        text = formattedDateTime,
                        color = Color.DarkGray,
                        style = AppTypography(
                            AppFonts.MediumFontFamily, 12.sp,
                            FontWeight.Normal
                        ),
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_repeat),
                        contentDescription = "My Local Image",
                        modifier = Modifier
                            .size(17.dp)
                            .padding(start = 1.dp, top = 6.dp)
                    )
                    // h is concatenated directly, so a null value appears as the text "null". The
                    // completed card instead falls back to an empty string.
                    showPiText(
                        text = " " + reminderResponse.h,
                        color = Color.DarkGray,
                        style = AppTypography(
                            AppFonts.MediumFontFamily, 12.sp,
                            FontWeight.Normal
                        ),
                    )
                }
            }
        }
        // The dialog flags are declared outside the if below, so an open dialog keeps its state
        // when the row becomes checked and the menu is removed.
        var showDialog by remember { mutableStateOf(false) }
        // Set only by the Delete menu item; while true, the dialog holding RecurringReminderForm
        // is shown.
        var isRecurring by remember { mutableStateOf(false) }
        // The overflow button and menu exist only for unchecked rows, so finished items cannot be
        // edited or deleted from this row.
        if (!isChecked) {
            var expanded by remember { mutableStateOf(false) }
            Box {
                val interactionSource = remember { MutableInteractionSource() }
                var isPressed by remember { mutableStateOf(false) }
                // The 30 dp box and the image inside share one interaction source, and both have
                // ripple turned off. The background is the only pressed feedback, shown while
                // isPressed is true or the menu is open.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .padding(top = 10.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isPressed || expanded) ThemeColors.PressedBackground else Color.Transparent)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // isPressed is flipped rather than set; dismissing the menu resets it
                            // to false.
                            isPressed = !isPressed
                            expanded = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The image has its own clickable, which opens the menu and logs more_click;
                    // the outer box's click does not log that event.
                    Image(
                        painter = painterResource(R.drawable.ic_more_options),
                        contentDescription = "My Local Image",
                        modifier = Modifier
                            .size(26.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(interactionSource = interactionSource, indication = null) {
                                expanded = true
                                if (viewModel != null) {
                                    trackEvent(
                                        "reminder_panel",
                                        "more_click",
                                        viewModel,
                                        "reminder_panel:more_click"
                                    )
                                }
                            }
                    )
                }
                // Dismissing clears both the menu and the pressed highlight.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = {
                        expanded = false
                        isPressed = false
                    },
                    modifier = Modifier
                        .width(180.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color.LightGray)
                ) {
                    DropdownMenuItem(
                        text = { Text("Edit") },
                        onClick = {
                            expanded = false
                            showDialog = true
                        }
                    )
                    // Delete does not call deleteReminder directly. It hides the menu and raises
                    // isRecurring, which shows RecurringReminderForm with this reminder and a
                    // dismiss callback.
                    DropdownMenuItem(
                        text = { Text("Delete") },
                        onClick = {
                            expanded = false
                            isRecurring = true
                        },
                        modifier = Modifier.background(ThemeColors.LightBackground)
                    )
                }
            }
        }
        if (isRecurring) {
            Dialog(onDismissRequest = { isRecurring = false }) {
                Surface(
                    shape = RoundedCornerShape(20.dp),
                    color = ThemeColors.LightBackground,
                    tonalElevation = 4.dp
                ) {
                    RecurringReminderForm(
                        viewModel,
                        reminderResponse,
                        onDismiss = { isRecurring = false }
                    )
                }
            }
        }
        // EditReminderForm gets the draft and a callback that writes back to reminderText, so
        // typing survives recomposition. Dismissing only closes the dialog and keeps the draft.
        if (showDialog) {
            Dialog(onDismissRequest = { showDialog = false }) {
                Surface(
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFFF6F0E6),
                    tonalElevation = 4.dp
                ) {
                    EditReminderForm(
                        reminderResponse,
                        reminderText,
                        onInputChange = {
                            reminderText = it
                        },
                        context,
                        maxCharactersLimit,
                        viewModel,
                        onDismiss = {
                            showDialog = false
                        }
                    )
                }
            }
        }
    }

}


/**
 * Lays out the reminders header, the list of open reminders and the completed card, and hosts the
 * new-reminder dialog. It derives two SnapshotStateLists from reminderResponse.a: items whose m is
 * not true form the open list, and those with m == true form the completed list. Both child
 * composables get callbacks that rebuild these lists from the same Reminder objects after an
 * in-place change. The caller's onUpdate is handed to CreateReminderForm unchanged.
 */
@Composable
fun showReminderScreen(
    reminderResponse: ReminderResponse?,
    viewModel: ShoppingViewModel,
    isShowRightSideButton: Boolean,
    isTodo: Boolean,
    onUpdate: (CreateReminderRequest) -> Unit
) {
    // True while the new-reminder dialog is shown; the header's add row sets it and the dialog's
    // dismiss paths clear it.
    var isNewReminder by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val maxCharactersLimit = stringResource(R.string.max_characters_limit)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(5.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            showPiText(
                text = "Reminders",
                color = ThemeColors.DarkText,
                style = AppTypography(
                    AppFonts.MainFontFamily, 24.sp,
                    FontWeight.Normal, letterSpacing = -2.sp
                ),
            )
            Row(
                modifier = Modifier.clickable {
                    isNewReminder = true
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.b___add_),
                    contentDescription = "add",
                    tint = ThemeColors.Grey3
                )
                Spacer(modifier = Modifier.width(6.dp))
                showPiText(
                    modifier = Modifier
                        .padding(2.dp),
                    text = "New reminder",
                    color = ThemeColors.Grey3,
                    style = AppTypography(
                        AppFonts.MainFontFamily, 18.sp,
                        FontWeight.Normal, letterSpacing = -0.36.sp
                    ),
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The empty message appears only when a response exists and its list is empty. A null
        // response or null list shows nothing here.
        reminderResponse?.let { response ->
            if (response.a?.isEmpty() == true) {
                showPiText(
                    modifier = Modifier
                        .padding(2.dp),
                    text = "No reminders yet.",
                    color = ThemeColors.Primary,
                    style = AppTypography(
                        AppFonts.MediumFontFamily, 18.sp,
                        FontWeight.Normal, letterSpacing = -2.sp
                    ),
                )
            }
        }
        // The open list is filled only by the LaunchedEffect and the onUpdate callbacks, so it
        // stays empty during the first composition until the effect runs.
        val uncheckedReminders = remember { SnapshotStateList<Reminder>() }
        var checkedReminders = remember { SnapshotStateList<Reminder>() }
        val reminders = reminderResponse?.a ?: emptyList()

        var completedReminders = reminders.toMutableList().filter { it.m != null && it.m == true }
        // The completed list is refilled from m == true on every composition, not just in the
        // effect, so it tracks the current m values of the objects.
        checkedReminders.clear()
        checkedReminders.addAll(completedReminders.toMutableList().filter { it.m != null && it.m == true })
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(Color.Transparent),
            border = BorderStroke(1.dp, ThemeColors.Lavender)
        )
        {
            // Keyed on reminderResponse, so the split reruns whenever the flow delivers a new
            // response object. The child callbacks repeat the same split because in-place changes
            // to m do not produce a new response.
            LaunchedEffect(reminderResponse) {
                val allReminders = reminderResponse?.a ?: emptyList()
                uncheckedReminders.clear()
                uncheckedReminders.addAll(allReminders.filter { it.m != true })
                checkedReminders.clear()
                checkedReminders.addAll(allReminders.filter { it.m == true })
            }
            // Each row is wrapped in key(a) so its remembered checkbox, draft and dialog state
            // stay with the same reminder when items move between lists.
            uncheckedReminders.forEach { toDoInList ->
                key(toDoInList.a) {
                showReminderItem(
                    toDoInList,
                    isTodo = isTodo,
                    viewModel = viewModel,
                    onUpdate = {
                        val allReminders = reminderResponse?.a ?: emptyList()
                        uncheckedReminders.clear()
                        uncheckedReminders.addAll(allReminders.filter { it.m != true })
                        checkedReminders.clear()
                        checkedReminders.addAll(allReminders.filter { it.m == true })
                    }
                )
                }
                // A divider follows every open row, including the last one, unlike the completed
                // card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ThemeColors.Lavender)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // isTodo is fixed to true, so completed rows never show a date line. The callback keeps
        // items from the captured reminders list unless i is "completed" and m is not false. For
        // example, a just-unchecked item (m false, i "pending") returns to the open list. The
        // callback then reloads the completed list from m == true.
        showCompletedReminders(
            completed = checkedReminders,
            viewModel = viewModel,
            isTodo = true,
            onUpdate = {
                val remaining = reminders.filterNot { it.i == "completed" && it.m != false }
                uncheckedReminders.clear()
                uncheckedReminders.addAll(remaining.filterNot { it.i == "completed" && it.m != false })
                val checked = (reminderResponse?.a ?: emptyList()).filter { it.m == true }
                checkedReminders.clear()
                checkedReminders.addAll(checked.filter { it.m == true })
            }
        )
    }
    var inputvalue by remember { mutableStateOf("") }
    val enterTitle = stringResource(R.string.enter_your_reminder_here)
    // This block runs on every recomposition while the flag is true. LaunchedEffect(Unit) still
    // logs new_reminder_click once per opening, because it starts only when the dialog block
    // enters the composition again.
    if (isNewReminder) {
        LaunchedEffect(Unit) {
            trackEvent("reminder_panel", "new_reminder_click", viewModel, "reminder_panel:new_reminder_click")
        }
        inputvalue = ""
        Dialog(
            onDismissRequest = { isNewReminder = false }
        ) {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = Color(0xFFF6F0E6),
                tonalElevation = 4.dp
            ) {
                // The form gets the shared draft, the limit text, the placeholder string and the
                // caller's onUpdate, so creation goes through whatever handler this screen was
                // given.
                CreateReminderForm(
                    inputvalue,
                    onInputChange = { 
                        inputvalue = it
                    },
                    context,
                    maxCharactersLimit,
                    enterTitle,
                    viewModel,
                    onDismiss = {
                        isNewReminder = false
                    },
                    onUpdate = onUpdate
                )
            }
        }
    }
}

/**
 * Connects the screen to the view model: it observes reminderStateFlow, forwards created reminders
 * to createReminder and shows any pending loadingState message as a toast.
 */
@Composable
fun ReminderRoute(viewModel: ShoppingViewModel, isShowRightSideButton: Boolean) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // stopped screen does not take updates.
    val reminderState = viewModel.reminderStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // isTodo false turns on the date lines for open reminders; the completed card still hides them
    // because showReminderScreen passes true.
    showReminderScreen(
        reminderState.value,
        viewModel,
        isShowRightSideButton,
        onUpdate = { createReminderRequest ->
            viewModel.createReminder(createReminderRequest)
        },
        isTodo = false
    )
    // The toast is raised during composition, and the value is set back to null right after so the
    // next recomposition does not show the same message again.
    viewModel.loadingState?.let { text ->
        if (text.value != null) {
            Toast.makeText(context, text.value, Toast.LENGTH_SHORT).show()
            text.value = null
        }

    }
}

/**
 * Converts an ISO-8601 instant into a date string and a time string in the given zone. A null or
 * malformed instant, or a null or unknown zone id, makes the parse or ZoneId.of throw. For an
 * instant at 09:00 UTC and zone "Asia/Tokyo" (UTC+9), the time part is 06:00 PM under an English
 * default locale.
 */
fun splitDateTime(
    isoTime: String?,
    storedTimezone: String?
): Pair<String, String> {
    val zonedDateTime = Instant.parse(isoTime).atZone(ZoneId.of(storedTimezone))
    // These patterns use the device locale, while toUtcTimestamp parses with Locale.ENGLISH, so
    // the digits and AM/PM marker shown here follow device settings.
    val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.getDefault())
    val timeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.getDefault())
    return zonedDateTime.format(dateFormatter) to zonedDateTime.format(timeFormatter)
}


/**
 * Sends a delete for the reminder's a value. Either !! throws NullPointerException when the view
 * model or a is null, and then no call is made.
 */
fun deleteReminder(model: ShoppingViewModel?, reminderObject: Reminder) {
    val id = reminderObject.a!!
    model!!.deleteReminder(id)
}

/**
 * Turns a local date and time read on the device into an ISO-8601 UTC timestamp string. The inputs
 * must match MM/dd/yyyy and hh:mm a, otherwise the parse throws DateTimeParseException.
 */
fun toUtcTimestamp(dateStr: String, timeStr: String): String {
    val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH)
    val timeFormatter = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)

    val date = LocalDate.parse(dateStr, dateFormatter)
    // Uppercasing lets a lower-case marker, as in "06:30 pm", match the English AM/PM text the
    // formatter expects.
    val time = LocalTime.parse(timeStr.uppercase(Locale.ENGLISH), timeFormatter)
    val dateTime = LocalDateTime.of(date, time)
    // The wall-clock value is read in the device's default zone and moved to the same instant in
    // UTC. For example, 06:30 PM on a device at UTC+02:00 becomes 16:30 UTC, and late-evening
    // times in zones behind UTC roll into the next UTC day.
    val zonedDateTime = dateTime.atZone(ZoneId.systemDefault())
    val utcDateTime = zonedDateTime.withZoneSameInstant(ZoneId.of("UTC"))

    // 'Z' is a quoted literal, which matches the value only because it is already in UTC. The
    // seconds and milliseconds come from a time parsed without them, so they are always 00.000.
    val isoFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    return utcDateTime.format(isoFormatter)
}



/**
 * Builds a ReminderRequest from the reminder's current d, i, e, h and m, in that positional order,
 * with a null m sent as false. It then asks the view model to update the item identified by a.
 * Callers change the object first, so the request carries the new state. A null a or null view
 * model throws at the !! before anything is sent.
 */
fun updateReminder(model: ShoppingViewModel?, reminderObject: Reminder) {
    val rq = ReminderRequest(
        reminderObject.d,
        reminderObject.i,
        reminderObject.e,
        reminderObject.h,
        (reminderObject.m ?: false)
    )
    val id = reminderObject.a!!
    model!!.updateReminder(id, rq)
}
