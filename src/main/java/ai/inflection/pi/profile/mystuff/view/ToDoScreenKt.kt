package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.discover.DiscoverMapFactory
import ai.inflection.pi.profile.mystuff.view.model.CreateToDoRequest
import ai.inflection.pi.profile.mystuff.view.model.DeleteToDORequest
import ai.inflection.pi.profile.mystuff.view.model.EditToDO
import ai.inflection.pi.profile.mystuff.view.model.EditToDoItem
import ai.inflection.pi.profile.mystuff.view.model.ToDoResponse
import ai.inflection.pi.profile.mystuff.view.model.Todo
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
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun CompletedToDoSection(completed: List<Todo>, viewModel: ShoppingViewModel?, isTodo: Boolean, onUpdate: (Boolean) -> Unit) {
    // Starts true, so the rows are visible on first display; tapping anywhere in the header row
    // flips it.
    var expanded by remember {
        mutableStateOf(true)
    }
    // True means the overflow menu is open. The dots icon flips it, and dismissing the menu or
    // picking its item sets it back to false.
    var isThreeDotHide by remember {
        mutableStateOf(false)
    }
    // The two remember calls come before this return, so both states keep their values while the
    // list is empty. An empty list draws nothing, not even the header.
    if(completed.isEmpty())
        return

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        border = BorderStroke(1.dp, ThemeColors.Border)
    ) {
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
                    imageVector = if (expanded) Icons.Filled.KeyboardArrowDown else Icons.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = ThemeColors.Secondary
                )
                // The count is the list size, so three completed items read "Completed (3)".
                showPiText(
                    modifier = Modifier.padding(start = 20.dp),
                    text = "Completed (${completed.size})",
                    color = Color(0xFF003319),
                    style = TextStyle(
                        fontFamily = AppFonts.Heading,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.4).sp
                    )
                )
            }
            // Wrapping the icon and the menu in one Box anchors the dropdown to the dots icon.
            Box {
                Icon(
                    painterResource(R.drawable.baseline_more_vert_24),
                    contentDescription = "More options",
                    modifier = Modifier
                        .size(20.dp)
                        .clickable { isThreeDotHide = !isThreeDotHide },
                    tint = ThemeColors.Secondary
                )
                DropdownMenu(
                    expanded = isThreeDotHide,
                    onDismissRequest = { isThreeDotHide = false }
                ) {
                    // Sends one delete request carrying the ids of all items in the list, in list
                    // order, then closes the menu. The rows are not removed here; they go only
                    // when the parent passes a list without them.
                    DropdownMenuItem(
                        text = { Text("Delete all") },
                        onClick = {
                            deleteToDo(viewModel, DeleteToDORequest(completed.map { it.id }))
                            isThreeDotHide = false
                        }
                    )
                }
            }
        }
        // Collapsing hides only the rows; the header, the count and the bulk delete stay
        // available.
        if(expanded) {
            completed.forEachIndexed { index, it ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Completed rows are always drawn checked. Toggling sends an edit request with
                    // the new value, then calls onUpdate with it.
                    RoundedCheckbox(
                        checked = true,
                        onCheckedChange = { checked ->
                            it.completed = checked
                            editToDo(viewModel, EditToDO(updates = listOf(EditToDoItem(id = it.id, completed = checked, title = it.title.orEmpty()))))
                            onUpdate(checked)
                        },
                        cornerRadius = 6.dp,
                        colors = CheckboxDefaults.colors(
                            checkedColor = ThemeColors.Secondary,
                            uncheckedColor = Color.White,
                            checkmarkColor = Color.Transparent
                        )
                    )
                    // Weight 1 gives the title column all the width left by the checkbox and the
                    // bin icon, which keeps the bin at the row's end.
                    Column(
                        modifier = Modifier.weight(1f).padding(
                            start = 12.dp,
                            top = 5.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                    ) {
                        showPiText(
                            modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                            text = it.title.orEmpty(),
                            color = ThemeColors.Grey5,
                            style = TextStyle(
                                fontFamily = AppFonts.Heading,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                letterSpacing = (-0.16).sp
                            ),
                            textDecoration = TextDecoration.LineThrough
                        )
                    }
                    // Deletes just this item by id; as with the bulk delete, nothing local changes
                    // until new data arrives.
                    Icon(
                        painterResource(R.drawable.delete_history_bin),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 7.dp)
                            .size(20.dp)
                            .clickable { deleteToDo(viewModel, DeleteToDORequest(listOf(it.id))) },
                        tint = ThemeColors.Secondary
                    )

                }
                // With three items, dividers follow index 0 and 1 but not index 2, the last one.
                if (index != (completed.lastIndex)) {
                    // Divider between completed items
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(ThemeColors.Border)
                    )
                }
            }
        }
    }
}

@Composable
fun ToDoItem(reminderResponse: Todo, viewModel: ShoppingViewModel?, isTodo:Boolean, onUpdate: (Boolean) -> Unit) {
    // The title is read only on first composition for this item id. Later title
    // changes don't reseed it, and both the edit dialog and the checkbox edit send this value as
    // the title.
    var reminderText by remember(reminderResponse.id) { mutableStateOf(reminderResponse.title.orEmpty()) }
    val context = LocalContext.current
    val maxCharactersLimit = stringResource(R.string.max_characters_limit)
    Row(
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var isChecked by remember { mutableStateOf(false) }
        if(reminderResponse.completed == true) {
            isChecked=true
        }
        RoundedCheckbox(
            checked = isChecked,
            onCheckedChange = {reminderChecked->

                isChecked=reminderChecked
                reminderResponse.completed=reminderChecked
                onUpdate(reminderChecked)
                val editToDoItem = EditToDoItem(
                    id=reminderResponse.id,
                    completed = reminderResponse.completed,
                    title = reminderText,
                )
                val editTodo = EditToDO(updates = listOf(editToDoItem))
                editToDo(viewModel, editTodo)
                isChecked=false
                viewModel?.let {
                    // The title goes in through a string template, so a null title is logged as
                    // the text "null".
                    it.eventsAnalytics.track(
                        EventsTrack(
                            "todo_panel:mark_complete",
                            DiscoverMapFactory.singletonMap("title", "${reminderResponse.title}")
                        )
                    )
                }

            },
            cornerRadius = 6.dp,
            colors = CheckboxDefaults.colors(
                checkedColor = ThemeColors.Secondary,
                uncheckedColor = Color.White,
                checkmarkColor = Color.Transparent
            )
        )
        Column(modifier = Modifier.weight(1f).padding(
            start = 12.dp,
            top = 5.dp,
            end = 0.dp,
            bottom = 0.dp
        )) {
            if (isChecked) {
                showPiText(
                    modifier = Modifier.padding(8.dp),
                    text = reminderResponse.title.orEmpty(),
                    color = ThemeColors.Primary,
                    style = TextStyle(
                        fontFamily = AppFonts.Body,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        letterSpacing = (-0.16).sp
                    ),
                    textDecoration = TextDecoration.LineThrough
                )
            } else {
                showPiText(
                    text = reminderResponse.title.orEmpty(),
                    color = ThemeColors.Primary,
                    style = TextStyle(
                        fontFamily = AppFonts.Body,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
        // Declared outside the menu block, so the edit dialog stays up after the menu leaves
        // composition when the row becomes checked.
        var showDialog by remember { mutableStateOf(false) }
        // The menu is offered only for unchecked rows; a row drawn checked gets no Edit or Delete
        // here.
        if (!isChecked) {
            var expanded by remember { mutableStateOf(false) }
            Box {
                // One interaction source is shared by the outer box and the icon. Both clickables
                // pass a null indication, so neither draws a ripple; the pressed look comes from
                // isPressed and expanded instead.
                val interactionSource = remember { MutableInteractionSource() }
                var isPressed by remember { mutableStateOf(false) }
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isPressed || expanded) ThemeColors.Pressed else Color.White)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // isPressed toggles here, while expanded is only ever set true here;
                            // dismissing the menu resets both to false.
                            isPressed = !isPressed
                            expanded = true
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Tracked each time the menu is opened
                    LaunchedEffect(expanded) {
                        // The effect restarts on every change of expanded, including the first
                        // composition with false. This check keeps the false runs from logging.
                        if (expanded) viewModel?.let {
                            it.eventsAnalytics.track(
                                EventsTrack(
                                    "todo_panel:more_click",
                                    DiscoverMapFactory.singletonMap("title", "${reminderResponse.title}")
                                )
                            )
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.baseline_more_vert_24),
                        contentDescription = "My Local Image",
                        modifier = Modifier
                            .size(20.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Tapping the icon opens the menu without toggling isPressed, so
                                // the pressed background then comes from expanded alone.
                                expanded = true
                            }
                    )
                }
                // Dismissal also clears isPressed, so the box turns white again once neither flag
                // is set.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = {
                        expanded = false
                        isPressed = false
                    },
                    modifier = Modifier
                        .padding(8.dp)
                        .width(150.dp)
                        .clip(RoundedCornerShape(10.dp))
                ) {
                    // Opens the dialog and closes the menu in one click; the dialog itself is
                    // drawn by the showDialog block further down, outside this Box.
                    DropdownMenuItem(
                        text = { Text("Edit") },
                        onClick = {
                            showDialog = true
                            expanded = false
                        }
                    )
                    // Sends a delete for this one id; the row stays until the parent recomposes
                    // with data that no longer holds it.
                    DropdownMenuItem(
                        text = { Text("Delete") },
                        onClick = {
                            deleteToDo(viewModel, DeleteToDORequest(listOf(reminderResponse.id)))
                            expanded = false
                        },
                        modifier = Modifier
                            .background(ThemeColors.MenuBackground)
                            .clip(RoundedCornerShape(12.dp))
                    )
                }
            }
        }
        if (showDialog) {
            // Keyed on Unit inside the if, so it logs once each time the dialog enters
            // composition, and again after it is closed and reopened.
            LaunchedEffect(Unit) {
                viewModel?.let {
                    it.eventsAnalytics.track(
                        EventsTrack(
                            "todo:edit_view",
                            DiscoverMapFactory.singletonMap("title", reminderText)
                        )
                    )
                }
            }
            // Dismiss and Cancel close without sending a request, but reminderText keeps the typed
            // text. The next time the dialog opens, and any later checkbox toggle, both start from
            // that text rather than the saved title.
            Dialog(onDismissRequest = { showDialog = false }) {
                Surface(
                    shape = RoundedCornerShape(20.dp),
                    color = Color(0xFFF6F0E6),
                    tonalElevation = 4.dp
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        OutlinedTextField(
                            value = reminderText,
                            onValueChange = { reminderText = it }
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            TextButton(onClick = { showDialog = false }) {
                                Text("Cancel")
                            }
                            // Sends the item's completed value unchanged with the text as typed,
                            // an empty string included, then closes the dialog.
                            TextButton(onClick = {
                                editToDo(
                                    viewModel,
                                    EditToDO(
                                        updates = listOf(
                                            EditToDoItem(
                                                id = reminderResponse.id,
                                                completed = reminderResponse.completed,
                                                title = reminderText,
                                            )
                                        )
                                    )
                                )
                                showDialog = false
                            }) {
                                Text("Save")
                            }
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToDoScreen(reminderResponse: ToDoResponse?, viewModel : ShoppingViewModel, isShowRightSideButton:Boolean,isTodo:Boolean, onUpdate: (String) -> Unit) {
    val context = LocalContext.current
    val maxCharactersLimit = stringResource(R.string.max_characters_limit)
    // Set by the New to-do button and cleared by dismiss, Cancel or a successful Save; the create
    // dialog is shown while it is true.
    var isNewToDoItem by remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(5.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            showPiText(
                text = "To-dos",
                color= ThemeColors.Primary,
                style = TextStyle(
                    fontFamily = AppFonts.Heading,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-2).sp
                )
            )
            Row(
                modifier = Modifier.clickable {
                    isNewToDoItem=true
                    // Logs the click at the moment the dialog flag is set; opening the dialog then
                    // logs a separate create_view event.
                    viewModel.eventsAnalytics.track(EventsTrack("todo_panel:new_todo_click",
                        DiscoverMapFactory.singletonMap("mystuff_todos", "new_todo_click")))

                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.baseline_add_24),
                    contentDescription = "add",
                    tint = ThemeColors.Teal
                )
                Spacer(modifier = Modifier.width(6.dp))
                showPiText(
                    modifier = Modifier.padding(2.dp),
                    text = "New to-do",
                    color= ThemeColors.Teal,
                    style = TextStyle(
                        fontFamily = AppFonts.Heading,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = (-0.36).sp
                    )
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        if (reminderResponse?.todos?.isEmpty() == true) {
            showPiText(
                modifier = Modifier.padding(2.dp),
                text = "No to-dos yet.",
                color = ThemeColors.Secondary,
                style = TextStyle(
                    fontFamily = AppFonts.Body,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-2).sp
                )
            )
        }

        val uncheckedReminders = remember { mutableStateListOf<Todo>() }
        var checkedReminders = remember { mutableStateListOf<Todo>() }
        val reminders: List<Todo> = reminderResponse?.todos.orEmpty()
        val completedReminders = reminders.toMutableList().filter { it.completed == true }
        // Refresh the completed list from the latest response
        checkedReminders.clear()
        checkedReminders.addAll(completedReminders.toMutableList().filter { it.completed == true })
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, ThemeColors.Border)
        ) {
            // Unlike the completed list, the open list is refilled only when reminderResponse
            // changes by equality. The refill runs as an effect after composition, and the
            // onUpdate callbacks refill it directly between responses.
            LaunchedEffect(reminderResponse) {
                uncheckedReminders.clear()
                uncheckedReminders.addAll(reminderResponse?.todos.orEmpty().filter { it.completed == false })
            }
            uncheckedReminders.forEach { item ->
                ToDoItem(reminderResponse = item, viewModel = viewModel,isTodo=true,onUpdate = {
                    uncheckedReminders.clear()
                    uncheckedReminders.addAll(reminderResponse?.todos.orEmpty().filter { it.completed == false })
                    checkedReminders.clear()
                    checkedReminders.addAll(reminderResponse?.todos.orEmpty().filter { it.completed == true })
                })
                // A divider follows each open row, including the last one.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(ThemeColors.Border)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        CompletedToDoSection(completed = checkedReminders,viewModel,isTodo=true){
            val unchecked = reminderResponse?.todos.orEmpty().filter { it.completed == false }
            uncheckedReminders.clear()
            uncheckedReminders.addAll(unchecked.filter { it.completed == false })
            val checked = reminderResponse?.todos.orEmpty().filter { it.completed == true }
            checkedReminders.clear()
            checkedReminders.addAll(checked.filter { it.completed == true })
        }
    }
    // Declared outside the dialog so it lives across openings; the effect below clears it each
    // time the dialog opens.
    var inputvalue by remember {mutableStateOf("")}
    val enterTitle = stringResource(R.string.enter_title)
    if(isNewToDoItem){
        // Keyed on Unit inside the if, so it runs once per opening: it logs the create view and
        // empties any text left from an earlier attempt.
        LaunchedEffect(Unit) {
            viewModel.eventsAnalytics.track(EventsTrack("todo:create_view"))
            inputvalue= ""
        }
        Dialog(onDismissRequest = {isNewToDoItem=false}) {
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = Color(0xFFF6F0E6),
                tonalElevation = 4.dp
            ) {
                Column(modifier = Modifier.padding(16.dp)) {
                    OutlinedTextField(
                        value = inputvalue,
                        onValueChange = { inputvalue = it },
                        placeholder = { Text(enterTitle) }
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        TextButton(onClick = { isNewToDoItem = false }) {
                            Text("Cancel")
                        }
                        // isBlank treats whitespace-only input like empty input. Three spaces show
                        // the enter-title toast and keep the dialog open; any other text is passed
                        // up untrimmed and the dialog closes.
                        TextButton(onClick = {
                            if (inputvalue.isBlank()) {
                                Toast.makeText(context, enterTitle, Toast.LENGTH_SHORT).show()
                            } else {
                                onUpdate(inputvalue)
                                isNewToDoItem = false
                            }
                        }) {
                            Text("Save")
                        }
                    }
                }
            }
        }
    }

}

@Composable
fun ToDoRoute(viewModel: ShoppingViewModel) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause while the screen is in the background.
    val todo by viewModel.todoStateFlow.collectAsStateWithLifecycle()
    // Passes false for isShowRightSideButton and true for isTodo.
    ToDoScreen(todo, viewModel, false, true) { title ->
        val createToDoRequest = CreateToDoRequest(title = title)
        viewModel.createToDo(createToDoRequest)
    }
    // A non-null message is shown during composition and then set to null, so a later composition
    // finds null and does not show it again. Each new non-null value shows exactly one more toast.
    var toast  = viewModel.loadingState
    if(toast?.value!= null) {
        Toast.makeText(context, toast?.value, Toast.LENGTH_SHORT).show()
        toast.value = null
    }
}
fun deleteToDo(viewModel: ShoppingViewModel?,deleteObject: DeleteToDORequest){
    viewModel!!.deleteToDo(deleteObject)

}
/**
 * Has the same non-null requirement as deleteToDo. The request is forwarded unchanged; the local
 * lists are updated separately through the callers' onUpdate.
 */
fun editToDo(viewModel: ShoppingViewModel?,reminderObject: EditToDO){
    viewModel!!.editToDo(reminderObject)
}
