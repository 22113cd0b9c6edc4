package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.CreateReminderRequest
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// The reminder dialogs of ReminderViewsKt, written from their calls there and from the pieces
// (action classes, ReminderItemContent, ReminderItemContent2) the decompiled composable lambdas
// (ReminderItemContent3/4, ShoppingProductItem, ReminderTimeLambda, DatePickerContent,
// TimePickerButtonComposable, ReminderDropdownContent, OptionsMenuContent, ReminderTitleText,
// CompletedRemindersMenuContent; out of the build) put together.

/**
 * A MutableState read through the caller's value and written through its callback, so that the
 * pieces, which take MutableStates, drive the caller's own state.
 */
private class LambdaState<T>(private val read: () -> T, private val write: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = read()
        set(value) = write(value)

    override fun component1(): T = value
    override fun component2(): (T) -> Unit = write
}

/** A flag that reads true while the dialog is shown; setting it false runs onDismiss. */
private fun dismissState(onDismiss: () -> Unit): MutableState<Boolean> =
    LambdaState({ true }) { if (!it) onDismiss() }

/** "Delete all completed" in the completed reminders menu: collapses, closes, deletes them all. */
@Composable
fun DeleteAllCompletedMenu(
    completed: SnapshotStateList<Reminder>,
    viewModel: ShoppingViewModel?,
    onCollapse: () -> Unit,
    onDismiss: () -> Unit
) {
    DropdownMenuItem(
        text = deleteAllCompletedContent,
        onClick = DeleteCompletedRemindersAction(completed, viewModel, dismissState(onCollapse), dismissState(onDismiss)),
        modifier = Modifier.sentryTag("CompletedRemindersSection")
            .background(ThemeColors.MenuBackground, RectangleShape)
    )
}

/** The delete confirmation (ReminderItemContent2); Cancel runs onDismiss. */
@Composable
fun RecurringReminderForm(viewModel: ShoppingViewModel?, reminder: Reminder, onDismiss: () -> Unit) {
    ReminderItemContent2(viewModel, reminder, dismissState(onDismiss))
}

/** The edit form (ReminderItemContent) over the caller's text; Save, Delete and Cancel run onDismiss. */
@Composable
fun EditReminderForm(
    reminder: Reminder,
    text: String,
    onInputChange: (String) -> Unit,
    context: Context,
    maxCharactersLimit: String,
    viewModel: ShoppingViewModel?,
    onDismiss: () -> Unit
) {
    // Scrolls, as the form is taller than a small screen (its Save would be out of reach).
    Box(Modifier.verticalScroll(rememberScrollState())) {
        ReminderItemContent(reminder, LambdaState({ text }, onInputChange), context, maxCharactersLimit, viewModel, dismissState(onDismiss))
    }
}

/** Trailing icon of the edit form's date field: opens the date picker. */
fun DateFieldTrailingIcon(showDatePicker: MutableState<Boolean>): @Composable () -> Unit = {
    IconButton(onClick = OpenDatePickerAction(showDatePicker), content = pickDateFieldContent)
}

/** Confirm button of the edit form's date picker: copies the picked day into selectedDate. */
@OptIn(ExperimentalMaterial3Api::class)
fun DatePickerConfirmButton(
    datePickerState: DatePickerState,
    formatter: SimpleDateFormat,
    selectedDate: MutableState<String>,
    showDatePicker: MutableState<Boolean>
): @Composable () -> Unit = {
    TextButton(
        onClick = DatePickerConfirmAction2(datePickerState, formatter, selectedDate, showDatePicker),
        modifier = Modifier.sentryTag("ReminderItem").padding(start = 20.dp),
        shape = RoundedCornerShape(10),
        colors = ButtonDefaults.textButtonColors(containerColor = ThemeColors.Surface),
        content = doneButtonTintContent
    )
}

/** Body of the edit form's date picker dialog. */
@OptIn(ExperimentalMaterial3Api::class)
fun DatePickerContent(datePickerState: DatePickerState): @Composable ColumnScope.() -> Unit = {
    DatePicker(datePickerState, Modifier.sentryTag("ReminderItem"))
}

/** Trailing icon of the edit form's time field: opens the time picker. */
fun TimeFieldTrailingIcon(showTimePicker: MutableState<Boolean>): @Composable () -> Unit = {
    IconButton(
        onClick = remember { ShowTimePickerAction(showTimePicker) },
        modifier = Modifier.sentryTag("ReminderItem"),
        content = selectTimeIconContent
    )
}

/** Trailing icon of the edit form's recurrence field: opens the options. */
fun RecurrenceTrailingIcon(expanded: MutableState<Boolean>): @Composable () -> Unit = {
    IconButton(remember { ShowDropdownAction(expanded) }, Modifier.sentryTag("ReminderItem"), content = selectTimeFieldContent)
}

/** Date and time of an ISO instant in the given zone, as "MM/dd/yyyy" and "hh:mm a". */
fun String?.toLocalDateTimeString(zone: String?): Pair<String, String> = splitDateTime(this, zone)

typealias NoOpStringAction2 = NoOpStringAction

/** The button contents under the names the edit form reads. */
object MyStuffComposables {
    val selectButtonContent: @Composable RowScope.() -> Unit = deleteButtonContent
    val cancelButtonTintContent: @Composable RowScope.() -> Unit = ai.inflection.pi.profile.mystuff.view.cancelButtonTintContent
    val saveButtonTintContent: @Composable RowScope.() -> Unit = ai.inflection.pi.profile.mystuff.view.saveButtonTintContent
}

/** The label of the date picker's confirm button. */
object ReminderScreenSingletons {
    val dateConfirmContent: @Composable RowScope.() -> Unit = doneButtonContent
}

/**
 * The new-reminder form: title, date, time and recurrence. Save hands a CreateReminderRequest to
 * onUpdate (SaveReminderAction); Save and Cancel run onDismiss. Date and time start at the current
 * day and time, in the patterns toUtcTimestamp reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateReminderForm(
    inputvalue: String,
    onInputChange: (String) -> Unit,
    context: Context,
    maxCharactersLimit: String,
    enterTitle: String,
    viewModel: ShoppingViewModel?,
    onDismiss: () -> Unit,
    onUpdate: (CreateReminderRequest) -> Unit
) {
    val input = LambdaState({ inputvalue }, onInputChange)
    val isNewReminder = dismissState(onDismiss)
    val labelStyle = AppTypography(AppFonts.MainFontFamily, 14.sp, FontWeight.Medium)
    val fieldColors = TextFieldDefaults.colors(
        cursorColor = ThemeColors.Primary,
        focusedIndicatorColor = ThemeColors.Primary,
        unfocusedIndicatorColor = ThemeColors.Primary
    )
    val tag = Modifier.sentryTag("ReminderScreen")
    // Scrolls, as the form is taller than a small screen (its Save would be out of reach).
    Column(modifier = tag.verticalScroll(rememberScrollState()).padding(12.dp).fillMaxWidth(), horizontalAlignment = Alignment.Start) {
        showPiText(
            text = "New reminder",
            color = Color(0xFF014421),
            style = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Medium, letterSpacing = (-0.36).sp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        showPiText(text = "Title", color = ThemeColors.PrimaryVariant, style = labelStyle)
        Spacer(modifier = Modifier.height(12.dp))
        TextField(
            value = input.value,
            onValueChange = InputLimitHandler(context, maxCharactersLimit, input),
            modifier = Modifier.fillMaxWidth().height(97.dp).padding(1.dp),
            textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
            placeholder = { Text(enterTitle, tag, color = ThemeColors.Hint) },
            maxLines = 9,
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors
        )

        Spacer(modifier = Modifier.height(20.dp))
        showPiText(text = "Date", color = Color(0xFF014421), style = labelStyle)
        Spacer(modifier = Modifier.height(10.dp))
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
        val selectedDate = remember { mutableStateOf(sdf.format(Date())) }
        val showDatePicker = remember { mutableStateOf(false) }
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = System.currentTimeMillis(),
            selectableDates = ReminderSelectableDates()
        )
        TextField(
            value = selectedDate.value,
            onValueChange = IgnoreStringCallback,
            modifier = Modifier.fillMaxWidth().padding(1.dp),
            readOnly = true,
            textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421)),
            trailingIcon = {
                IconButton(remember { ShowDatePickerAction(showDatePicker) }, tag, content = pickDateIconContent)
            },
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors
        )
        if (showDatePicker.value) {
            DatePickerDialog(
                onDismissRequest = remember { CloseDatePickerAction(showDatePicker) },
                confirmButton = { ReminderDatePickerContent(datePickerState, sdf, selectedDate, showDatePicker)() },
                content = { DatePicker(datePickerState, tag) }
            )
        }

        Spacer(modifier = Modifier.height(20.dp))
        showPiText(text = "Time", color = Color(0xFF014421), style = labelStyle)
        Spacer(modifier = Modifier.height(10.dp))
        val selectedTime = remember {
            mutableStateOf(SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(Date()))
        }
        val showTimePicker = remember { mutableStateOf(false) }
        val showSelectedTime = remember { mutableStateOf(false) }
        // TimePickerDialog is a platform dialog, so it is shown as a side effect, once per tap.
        if (showTimePicker.value) {
            val calendar = Calendar.getInstance()
            val onTimeSet = remember { TimePickedHandler(selectedTime, showTimePicker, showSelectedTime) }
            TimePickerDialog(
                context,
                TimeSetListenerWrapper(onTimeSet),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
            ).show()
            showTimePicker.value = false
        }
        TextField(
            value = selectedTime.value,
            onValueChange = NoOpStringAction,
            modifier = Modifier.fillMaxWidth().padding(1.dp),
            readOnly = true,
            trailingIcon = {
                IconButton(remember { ShowTimePickerAction2(showTimePicker) }, tag, content = selectTimeButtonContent)
            },
            shape = RoundedCornerShape(12.dp),
            colors = fieldColors
        )

        Spacer(modifier = Modifier.height(20.dp))
        showPiText(text = "Recurrence", color = Color(0xFF014421), style = labelStyle)
        Spacer(modifier = Modifier.height(10.dp))
        val recurrenceOptions = listOf("once", "daily", "weekly", "weekdays (M-F)", "monthly")
        val selectedOption = remember { mutableStateOf(recurrenceOptions[0]) }
        val expanded = remember { mutableStateOf(false) }
        Box(modifier = Modifier.fillMaxWidth()) {
            TextField(
                value = selectedOption.value,
                onValueChange = EmptyStringAction,
                modifier = Modifier.fillMaxWidth().padding(1.dp),
                readOnly = true,
                trailingIcon = {
                    IconButton(remember { ExpandMenuLambda(expanded) }, tag, content = emptyTimeFieldContent)
                },
                shape = RoundedCornerShape(12.dp),
                colors = fieldColors
            )
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = remember { HideDropdownAction(expanded) },
                modifier = Modifier.width(200.dp)
            ) {
                recurrenceOptions.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option, Modifier.sentryTag("<anonymous>")) },
                        onClick = remember(option) { SelectOptionAction(option, selectedOption, expanded) }
                    )
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedButton(
                onClick = CancelReminderCreationAction(viewModel, isNewReminder),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEAE4DC)),
                content = cancelButtonContent
            )
            OutlinedButton(
                onClick = SaveReminderAction(viewModel, onUpdate, isNewReminder, selectedDate, selectedTime, input, selectedOption),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.Primary),
                content = saveButtonContent
            )
        }
    }
}
