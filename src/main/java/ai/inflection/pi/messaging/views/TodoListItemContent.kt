package ai.inflection.pi.messaging.views

import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.AccentColor
import ai.inflection.pi.ui.theme.AppFontFamily
import ai.inflection.pi.ui.theme.SecondaryTextColor
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.profile.mystuff.view.RoundedCheckbox as TodoCheckbox
import ai.inflection.pi.profile.mystuff.view.model.TodosResponse
import ai.inflection.pi.ui.components.StyledText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.TextAppearance
import typography.AppTypography

@Composable
internal fun LazyItemScope.TodoListItemContent(
    index: Int,
    items: List<TodosResponse?>,
    todos: List<TodosResponse?>,
    messageId: String?,
    onUpdateTodo: ((String, Boolean, String) -> Unit)?,
    deletedTodoItem: String
) {
    val currentItem = items[index]
    if (currentItem != null) {
        val title = currentItem.todo.title
        val completed = currentItem.todo.completed
        val todoId = currentItem.todo.id
        // Printed on every composition of a present row, so it repeats on each recomposition.
        println(
            "ToDoScreen: Creating TodoItem - title: $title, completed: $completed, id: $todoId, messageId: $messageId"
        )
        if (!completed) {
            // The third, positional argument is an empty lambda, so that parameter does nothing
            // here.
            TodoItem(
                title = title,
                completed = completed,
                {},
                id = todoId,
                onUpdateTodo = onUpdateTodo,
                messageId = messageId
            )
        } else {
            // Completed todo: checked box plus struck-through title
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .height(44.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The box is always shown checked. The callback calls onUpdateTodo(id, false,
                // messageId) only when the box is cleared and both onUpdateTodo and messageId are
                // non-null.
                TodoCheckbox(
                    true,
                    TodoCheckedCallback(onUpdateTodo, messageId, currentItem),
                    Modifier.padding(start = 12.dp),
                    6.dp,
                    CheckboxDefaults.colors(
                        checkedColor = AccentColor,
                        uncheckedColor = Color.Blue,
                        checkmarkColor = Color.Red
                    )
                )
                // weight with fill set to true makes the title column take the width left after
                // the checkbox.
                Column(
                    modifier = Modifier
                        .weight(1f, true)
                        .padding(12.dp, 5.dp, 0.dp, 0.dp)
                ) {
                    StyledText(
                        Modifier.padding(8.dp, 0.dp, 8.dp, 4.dp),
                        title,
                        SecondaryTextColor,
                        AppTypography(AppFonts.MainFontFamily, 16.sp, FontWeight.Normal, letterSpacing = (-0.16).sp),
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }

        if (index < todos.size - 1) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Gray)
            )
        }
    } else {
        Row {
            StyledText(
                Modifier.padding(16.dp, 26.dp, 16.dp, 26.dp),
                deletedTodoItem,
                AccentColor,
                AppTypography(AppFonts.MainFontFamily, 16.sp, FontWeight.Normal, letterSpacing = (-0.16).sp)
            )
        }
        if (index < todos.size) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color.Gray)
            )
        }
    }
}
