/*
 * Renders an edit form for one reminder: a title box, read-only Date and Time fields filled from
 * the reminder's scheduled instant in its own timezone, a recurrence dropdown, and Delete, Cancel
 * and Save buttons. The edited values live in four MutableState holders: reminderText comes from
 * the caller, while selectedDate, oldTime and selectedRecurrence are remembered here. The picker
 * and menu callbacks are handed these holders, and the save handler receives all four together.
 * Each dialog or menu is opened and closed through its own Boolean state flag, which is passed to
 * a trailing icon or click action. The scheduled instant is turned into local date and 12-hour
 * time strings for display, and the date picker is seeded with UTC midnight of the same local day.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.sentry.compose.SentryModifier.sentryTag
import textstyle.TextStyleSpec
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * reminderText is owned by the caller, so the title typed here outlives this form. showDialog goes
 * to every button handler, and viewModel may be null. maxCharactersLimit arrives as a String and
 * is passed through untouched, as is context, which goes to the title handler.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReminderItemContent(
    reminderResponse: Reminder,
    reminderText: MutableState<String>,
    context: Context,
    maxCharactersLimit: String,
    viewModel: ShoppingViewModel?,
    showDialog: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .sentryTag("ReminderItem")
            .padding(12.dp)
            .fillMaxWidth()
            .statusBarsPadding(),
        horizontalAlignment = Alignment.Start
    ) {
        showPiText(
            text = "Edit reminder",
            color = Color(0xFF014421),
            textStyle = TextStyleSpec(AppFonts.fontFamily, 18.sp, FontWeight.Medium, letterSpacing = (-0.36).sp)
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(12.dp))
        showPiText(
            text = "Title",
            color = ThemeColors.PrimaryVariant,
            textStyle = TextStyleSpec(AppFonts.fontFamily, 14.sp, FontWeight.Medium)
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(12.dp))

        // The field shows reminderText.value, so a keystroke only appears once the handler writes
        // it back into reminderText. The height stays fixed at 97dp whatever the line count, up to
        // the 9-line cap.
        TextField(
            value = reminderText.value,
            onValueChange = ReminderTextInputHandler(context, maxCharactersLimit, reminderText),
            modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth().height(97.dp).padding(1.dp),
            textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
            maxLines = 9,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                cursorColor = ThemeColors.Primary,
                focusedIndicatorColor = ThemeColors.Primary,
                unfocusedIndicatorColor = ThemeColors.Primary
            )
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(20.dp))
        showPiText(
            text = "Date",
            color = Color(0xFF014421),
            textStyle = TextStyleSpec(AppFonts.fontFamily, 14.sp, FontWeight.Medium)
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(10.dp))

        // Remembered, so the open or closed flag for the date dialog survives recomposition. It is
        // handed to the field's trailing icon and to the dialog's close and confirm actions.
        val showDatePicker = remember { mutableStateOf(false) }

        // Supplies the date shown in the Date field, derived with the reminder's own timezone. The
        // hour and minute below are derived separately, in the same timezone.
        val (localDate, localTime) = reminderResponse.scheduledAt.toLocalDateTimeString(reminderResponse.timezone)

        // Parse into fields
        val instant = Instant.parse(reminderResponse.scheduledAt)
        // Instant.parse accepts only an ISO-8601 instant such as "2024-03-05T14:05:00Z" and throws
        // DateTimeParseException on anything else. Every field below is read in the reminder's timezone.
        val zoned = instant.atZone(ZoneId.of(reminderResponse.timezone ?: "UTC"))
        val eng = Locale.ENGLISH
        // English is fixed here so that the AM/PM marker written by this formatter parses back on
        // the next line, whatever the device language.
        val formatter = DateTimeFormatter.ofPattern("MM/dd/yy, h:mm a", eng)
        val localDateTime = zoned.format(formatter)
        // Formatting and re-parsing turns the zoned time into a zone-free LocalDateTime and drops
        // the seconds. For example, 2024-03-05T14:05:30Z with timezone UTC becomes "03/05/24, 2:05
        // PM" and then 2024-03-05T14:05. The two-digit year parses into 2000–2099.
        val parsedDateTime = java.time.LocalDateTime.parse(localDateTime, formatter)

        val datePattern = DateTimeFormatter.ofPattern("MM/dd/yy")
        // "hh" is the 12-hour clock, 01–12, so it only makes sense together with amPmStr. For
        // 14:05 local time this gives hourStr "02", minuteStr "05" and amPmStr "PM".
        val timePattern = DateTimeFormatter.ofPattern("hh")

        parsedDateTime.format(datePattern)
        val hourStr = parsedDateTime.format(timePattern)
        val minuteStr = parsedDateTime.format(DateTimeFormatter.ofPattern("mm"))
        // Unlike formatter, these three patterns use the default locale, so the marker text
        // follows the device language.
        val amPmStr = parsedDateTime.format(DateTimeFormatter.ofPattern("a"))

        // The picker works in UTC days, so the scheduled date is given as UTC midnight of that day.
        val oldCalendarDate: Long = run {
            // For 2024-03-05 this gives 1709596800000. The local date of parsedDateTime is used,
            // so a late-evening reminder in a zone behind UTC still opens on its local day.
            parsedDateTime.toLocalDate().atStartOfDay(ZoneId.of("UTC")).toInstant().toEpochMilli()
        }

        // initialSelectedDateMillis is read only when the state is first created.
        // ReminderSelectableDates decides which days may be picked.
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = oldCalendarDate,
            selectableDates = ReminderSelectableDates()
        )
        // Handed to the confirm button together with the picker state and selectedDate. It uses
        // the device locale, unlike the English formatter above.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())

        // remember has no key, so localDate seeds the field only on first composition. Later
        // renders with another reminderResponse keep the current value.
        val selectedDate = remember { mutableStateOf(localDate) }

        // The field is read-only and its value-change callback is a shared ignore instance, so the
        // shown date changes only when selectedDate is written by another path.
        TextField(
            value = selectedDate.value,
            onValueChange = IgnoreStringCallback.instance,
            modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth().padding(1.dp),
            readOnly = true,
            textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
            trailingIcon = DateFieldTrailingIcon(showDatePicker),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                cursorColor = ThemeColors.Primary,
                focusedIndicatorColor = ThemeColors.Primary,
                unfocusedIndicatorColor = ThemeColors.Primary
            )
        )

        if (showDatePicker.value) {
            // Remembered only while the dialog is in composition, so a fresh instance wrapping the
            // same showDatePicker is made each time the dialog opens.
            val onCloseDatePicker = remember { CloseDatePickerAction(showDatePicker) }
            DatePickerDialog(
                onDismissRequest = onCloseDatePicker,
                confirmButton = DatePickerConfirmButton(datePickerState, sdf, selectedDate, showDatePicker),
                modifier = Modifier.sentryTag("ReminderItem"),
                content = DatePickerContent(datePickerState)
            )
        }

        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(20.dp))
        showPiText(
            text = "Time",
            color = Color(0xFF014421),
            textStyle = TextStyleSpec(AppFonts.fontFamily, 14.sp, FontWeight.Medium)
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(10.dp))


        // Shadows the context parameter. The time dialog uses the composition's context, while the
        // title handler above got the caller's.
        val context = LocalContext.current

        // Holds the text shown in the Time field and handed to the save handler. For 14:05 local time it
        // starts as "02:05 PM".
        val oldTime = remember { mutableStateOf("$hourStr:$minuteStr $amPmStr") }
        val showTimePicker = remember { mutableStateOf(false) }
        if (showTimePicker.value) {
            // The dialog opens at the device's current hour and minute, not at the scheduled time
            // shown in the field.
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            val onTimeSet = remember { TimePickerLambda(oldTime, showTimePicker) }

            // The last argument, false, selects the 12-hour clock face.
            TimePickerDialog(
                context,
                TimeSetCallback(onTimeSet),
                hour,
                minute,
                false
            ).run {
                // The flag is cleared right after show() so the next recomposition does not build
                // and show a second dialog. The platform dialog stays up on its own until the user
                // sets or cancels a time.
                if (showTimePicker.value) {
                    show()
                    showTimePicker.value = false
                }
            }
        }

        // Only the trailing icon is handed showTimePicker. The field's own click and value-change
        // actions get no state, so the icon is the one route here that can open the dialog.
        TextField(
            value = oldTime.value,
            onValueChange = NoOpStringAction2.instance,
            modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth().padding(1.dp).clickable(
                enabled = true,
                onClick = NoOpAction.instance
            ),
            readOnly = true,
            trailingIcon = TimeFieldTrailingIcon(showTimePicker),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                cursorColor = Color(0xFF014421),
                focusedIndicatorColor = Color(0xFF014421),
                unfocusedIndicatorColor = Color(0xFF014421)
            )
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(20.dp))
        showPiText(
            text = "Recurrence",
            color = Color(0xFF014421),
            textStyle = TextStyleSpec(AppFonts.fontFamily, 14.sp, FontWeight.Medium)
        )
        Spacer(modifier = Modifier.sentryTag("ReminderItem").height(10.dp))
        // These label strings are shown in the menu and, once chosen, held as selectedRecurrence.
        val recurrenceOptions = listOf("once", "daily", "weekly", "weekdays (M-F)", "monthly")
        var recurrenceExpanded = remember { mutableStateOf(false) }
        // A null schedule falls back to "once". A schedule outside the list is still shown as it
        // stands.
        var selectedRecurrence = remember { mutableStateOf(reminderResponse.schedule ?: recurrenceOptions[0]) }

        // The Box gives the DropdownMenu the recurrence field's position to anchor to.
        Box(modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth()) {
            // Clicking anywhere on the field runs this remembered action, which is built over
            // recurrenceExpanded.
            val onExpandRecurrence = remember { ExpandMenuAction(recurrenceExpanded) }
            TextField(
                value = selectedRecurrence.value,
                onValueChange = EmptyStringAction.instance,
                modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth().padding(1.dp).clickable(
                    enabled = true,
                    onClick = onExpandRecurrence
                ),
                readOnly = true,
                trailingIcon = RecurrenceTrailingIcon(recurrenceExpanded),
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    cursorColor = Color(0xFF014421),
                    focusedIndicatorColor = Color(0xFF014421),
                    unfocusedIndicatorColor = Color(0xFF014421)
                )
            )
            val onDismissRecurrence = remember { HideDropdownAction(recurrenceExpanded) }

            // The menu is visible while recurrenceExpanded is true. The option rows get the same
            // list, selection and flag, so a choice can set the value and close the menu.
            androidx.compose.material3.DropdownMenu(expanded = recurrenceExpanded.value,
                onDismissRequest = onDismissRecurrence,
                modifier = Modifier.sentryTag("ReminderItem").width(200.dp),
                content = { DropdownOptionsContent(recurrenceOptions, selectedRecurrence, recurrenceExpanded) },
            )
        }
        Row(
            modifier = Modifier.sentryTag("ReminderItem").fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Delete gets the reminder itself plus showDialog. viewModel may be null here, as in
            // the other two handlers.
            OutlinedButton(onClick = ReminderDeleteClickHandler(viewModel, reminderResponse, showDialog),
                modifier = Modifier.sentryTag("ReminderItem"),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.Orange
                ),
                content = MyStuffComposables.selectButtonContent
            )
            OutlinedButton(onClick = ReminderCancelClickHandler(viewModel, showDialog),
                modifier = Modifier.sentryTag("ReminderItem"),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFEAE4DC)
                ),
                content = MyStuffComposables.cancelButtonTintContent
            )
            // Save receives every edited state as plain text, together with the original reminder:
            // the title, the date string first seeded from localDate, the time string such as
            // "02:05 PM", and the recurrence label.
            OutlinedButton(onClick = ReminderSaveClickHandler(viewModel, reminderResponse, showDialog, selectedDate, oldTime, reminderText, selectedRecurrence),
                modifier = Modifier.sentryTag("ReminderItem").padding(start = 1.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = ThemeColors.Primary
                ),
                content = MyStuffComposables.saveButtonTintContent
            )
        }
    }
}
