package ai.inflection.pi.messaging.views

import ai.inflection.pi.R
import ai.inflection.pi.profile.mystuff.view.RoundedCheckbox
import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.updateReminderStatusCoroutine
import ai.inflection.pi.messaging.updateTodoStatusCoroutine
import ai.inflection.pi.profile.mystuff.view.model.ReminderSingleResponse
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import ai.inflection.pi.profile.mystuff.view.splitDateTime
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import textstyle.PiTextStyle

/**
 * Reminder item component for chat
 */
@Composable
fun ReminderItemChatScreen(
    title: String,
    dateTime: String,
    repeat: String,
    isChecked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    reminder: Reminder?,
    onUpdateReminder: ((String, Boolean, String) -> Unit)? = null,
    messageId: String? = null,
) {
    // The layout depends only on the status string. If the reminder is null, or its status is
    // anything other than "pending" or "completed", both flags are false.
    val isActive = reminder?.status == "pending"
    val isCompleted = reminder?.status == "completed"

    // There is no else branch, so a reminder with any other status, or a null one, makes this
    // composable draw nothing at all.
    when {
        isActive ->
            Row(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box shows whatever isChecked the caller passes and has no local copy. A tap
                // changes nothing on screen until the caller recomposes with a new value.
                Checkbox(
                    checked = isChecked,
                    onCheckedChange = { checked ->
                        onCheckedChange(checked)
                        if (onUpdateReminder != null && reminder?.id != null && messageId != null) {
                            // The null check on reminder?.id lets reminder.id be passed as a
                            // non-null String. It goes out with the new checked value and the
                            // message id.
                            onUpdateReminder(reminder.id, checked, messageId)
                        }
                    },
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The weight gives the text column all the width left after the checkbox and the
                // 8dp spacer.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        color = ThemeColors.Primary,
                        style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
                    )
                    // This branch always draws the repeat icon, even when the repeat text is
                    // empty. For example, a reminder with a null schedule still shows the icon,
                    // with nothing after it.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = dateTime,
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_loop_100),
                            contentDescription = "Repeat",
                            modifier = Modifier.size(16.dp),
                            tint = Color.Gray,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = repeat,
                            color = Color.Gray,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }

        // A completed reminder is drawn as a fixed ticked box next to struck-through text. This
        // branch shows the reminder's description, not the title or dateTime parameters.
        isCompleted ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The box is pinned to checked = true. Only an untick is forwarded, as an update
                // with false. A callback reporting true is ignored.
                RoundedCheckbox(
                    checked = true,
                    onCheckedChange = { checked ->
                        if (!checked) {
                            // These are the same null guards as in the active branch. If any of
                            // them fails, the untick has no effect beyond the checkbox itself.
                            if (onUpdateReminder != null && reminder?.id != null && messageId != null) {
                                onUpdateReminder(reminder.id, false, messageId)
                            }
                        }
                    },
                    modifier = Modifier.padding(start = 12.dp),
                    6.dp,
                    CheckboxDefaults.colors(
                        checkedColor = ThemeColors.Accent,
                        uncheckedColor = Color.Blue,
                        checkmarkColor = Color.Red,
                    ),
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 12.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                ) {
                    // A null description renders as an empty struck-through line rather than
                    // failing.
                    showPiText(
                        Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                        reminder?.description ?: "",
                        ThemeColors.CompletedText,
                        PiTextStyle(
                            fontFamily = AppFonts.Default,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            letterSpacing = (-0.16).sp,
                        ),
                        textDecoration = TextDecoration.LineThrough,
                    )
                }
            }
    }
}

/**
 * Draws every entry of reminderDataList in order inside one card. Unlike the to-do list, it has no
 * lazy loading and no height cap, so every entry is composed and laid out.
 */
@Composable
fun ReminderScreenOfChatViewMultiple(
    reminderDataList: List<ReminderSingleResponse?>,
    viewAllClick: () -> Unit,
    onUpdateReminder: ((String, Boolean, String) -> Unit)? = null,
    messageId: String? = null,
) {
    // The deleted-reminder text is read once here and reused for every null entry in the loop.
    val deletedReminderContent = stringResource(R.string.reminder_deleted)
    Column(
        modifier =
        Modifier
            .wrapContentHeight()
            .padding(bottom = 8.dp)
            .background(ThemeColors.CardBackground),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.CardBackground),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = ThemeColors.CardBackground),
            border = BorderStroke(1.dp, Color.Gray),
        ) {
            // An empty list leaves the card with no rows, but the card border and the View all
            // link are still drawn.
            if (reminderDataList.isNotEmpty()) {
                reminderDataList.forEachIndexed { index, reminder ->
                    if (reminder != null) {
                        val reminders = reminder.reminder
                        // splitDateTime returns a pair built from scheduledAt and timezone. The
                        // two parts are joined with a single space to form the line shown under
                        // the title.
                        val (date, time) = splitDateTime(reminders.scheduledAt, reminders.timezone)
                        val formattedDate = date + " " + time
                        // A null isChecked is treated as false. onCheckedChange is left empty, so
                        // the box only changes when new list data arrives with a changed
                        // isChecked.
                        ReminderItemChatScreen(
                            title = reminders.description ?: "",
                            dateTime = formattedDate,
                            repeat = reminders.schedule ?: "",
                            isChecked = reminders.isChecked ?: false,
                            onCheckedChange = {}, // No-op callback
                            reminder = reminders,
                            onUpdateReminder = onUpdateReminder,
                            messageId = messageId,
                        )
                    } else {
                        // A null entry stands for a reminder that no longer exists. It gets a
                        // padded placeholder line in the accent colour in place of a row.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            showPiText(
                                Modifier.padding(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 26.dp),
                                deletedReminderContent,
                                ThemeColors.Accent,
                                PiTextStyle(
                                    fontFamily = AppFonts.Default,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = (-0.16).sp,
                                ),
                            )
                        }
                    }
                    // The divider goes only between entries. For example, with 3 entries, indices
                    // 0 and 1 get a divider and index 2 does not, giving 2 dividers; null entries
                    // count the same as real ones.
                    if (index < reminderDataList.size - 1) {
                        Box(
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Color.Gray),
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        val viewAllText = stringResource(R.string.view_all)
        // The whole full-width text is clickable and calls viewAllClick.
        showPiText(
            Modifier
                .fillMaxWidth()
                .clickable { viewAllClick() },
            viewAllText,
            ThemeColors.Primary,
            PiTextStyle.LinkLabel,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Shows the to-do list in a scrollable card capped at a share of the screen height, with a View
 * all link below it.
 */
@Composable
fun ToDoScreen(
    todos: List<TodosResponse?>,
    viewAllClick: () -> Unit,
    onUpdateTodo: ((String, Boolean, String) -> Unit)? = null,
    messageId: String? = null,
) {
    // The screen height sets both caps. For example, at screenHeightDp = 800 the outer column is
    // capped at 480dp and the list at 400dp, which leaves room for the spacer and the link.
    val configuration = LocalConfiguration.current

    val deletedTodoItem = stringResource(R.string.todos)
    // Debug logging of the todos being passed in
    LaunchedEffect(todos) {
        println("ToDoScreen: Received ${todos.size} todos")
        // indexOf returns the first equal entry, so two equal entries print the same index in the
        // key text.
        todos.forEachIndexed { index, todo ->
            println("ToDoScreen Todo $index: ${todo?.todo?.title} (key: ${todo?.todo?.id}_${todo?.todo?.title}_${todos.indexOf(todo)}_${todo.hashCode()})")
        }
    }

    Column(
        modifier =
        Modifier
            .wrapContentHeight()
            .heightIn(max = (configuration.screenHeightDp * 0.6f).dp)
            .padding(bottom = 8.dp),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.CardBackground),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = ThemeColors.CardBackground),
            border = BorderStroke(1.dp, Color.Gray),
        ) {
            // The LazyColumn composes only the rows in view and scrolls once its content exceeds
            // half the screen height.
            LazyColumn(
                modifier =
                Modifier
                    .wrapContentHeight()
                    .heightIn(max = (configuration.screenHeightDp * 0.5f).dp),
                content = TodosLazyColumnContent(messageId, deletedTodoItem, todos, onUpdateTodo),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        val viewAllText = stringResource(R.string.view_all_todos)
        showPiText(
            Modifier
                .fillMaxWidth()
                .clickable { viewAllClick() },
            viewAllText,
            ThemeColors.Primary,
            PiTextStyle.LinkLabel,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws one to-do row. It keeps a local copy of the checked state so a tap shows at once, before
 * the caller's data changes.
 */
@Composable
fun TodoItem(
    title: String,
    isChecked: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
    onEditClick: () -> Unit = {},
    todoId: String? = null,
    onUpdateTodo: ((String, Boolean, String) -> Unit)? = null,
    messageId: String? = null,
) {
    // Use local state to ensure immediate UI updates
    var localChecked by remember { mutableStateOf(isChecked) }

    // Sync with external state when it changes
    LaunchedEffect(isChecked) {
        // The effect runs only when isChecked changes. For example, if isChecked is false and the
        // user taps, localChecked becomes true. While the caller keeps passing false, the box
        // stays ticked, and it resets only if isChecked later goes true and then false again.
        localChecked = isChecked
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier =
        Modifier
            .padding(12.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Checkbox(
            checked = localChecked,
            onCheckedChange = { checked ->
                println("TodoItem: Checkbox clicked - todoId: $todoId, checked: $checked, messageId: $messageId")

                // Update local state immediately for instant UI feedback
                localChecked = checked

                onCheckedChange(checked)

                if (onUpdateTodo != null && todoId != null && messageId != null) {
                    println("TodoItem: Calling onUpdateTodo with todoId: $todoId, checked: $checked, messageId: $messageId")
                    onUpdateTodo(todoId, checked, messageId)
                } else {
                    // Whichever guard fails, the tap still changes the local box, so the row can
                    // show ticked without any update being sent.
                    println("TodoItem: onUpdateTodo not called - onUpdateTodo: $onUpdateTodo, todoId: $todoId, messageId: $messageId")
                }
            },
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weight gives the title all the width left after the checkbox and the 8dp spacer.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = ThemeColors.Primary,
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold),
            )
        }
    }
}

/**
 * The reminders (isReminder) or to-dos attached to one chat message; ticking one updates it on the
 * server and in the cached list for messageId.
 */
@Composable
fun ShowReminderView(
    isReminder: Boolean,
    reminders: List<ReminderSingleResponse?>,
    todos: List<TodosResponse?>,
    viewModel: MessageViewModel,
    messageId: String,
) {
    // This scope is tied to this composable's place in the composition. Updates launched from it
    // are cancelled if the view leaves the composition before they finish.
    val scope = rememberCoroutineScope()
    // Only the chosen list is drawn. The other list argument is ignored.
    if (isReminder) {
        // The View all link gets an empty action here, so tapping it does nothing. The launched
        // coroutine's own scope is passed first to the view model's update function.
        ReminderScreenOfChatViewMultiple(reminders, viewAllClick = {}, onUpdateReminder = { id, checked, msgId ->
            scope.launch { viewModel.updateReminderStatusCoroutine(this, id, msgId, checked) }
        }, messageId = messageId)
    } else {
        // To-do toggles follow the same path as reminders: each one launches a coroutine that
        // calls updateTodoStatusCoroutine with that coroutine's scope, the to-do id, the message
        // id and the new value.
        ToDoScreen(todos, viewAllClick = {}, onUpdateTodo = { id, checked, msgId ->
            scope.launch { viewModel.updateTodoStatusCoroutine(this, id, msgId, checked) }
        }, messageId = messageId)
    }
}
