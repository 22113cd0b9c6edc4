package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Todo
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.AppTypography

/**
 * Holds no state itself: the text and the dialog's visibility live in the two MutableState
 * parameters, so an edit survives recomposition only as long as the caller keeps those same
 * objects.
 */
@Composable
fun ToDoItemComposable(
    reminderText: MutableState<String>,
    context: Context,
    maxCharactersLimit: String,
    viewModel: ShoppingViewModel,
    reminderResponse: Todo,
    showDialog: MutableState<Boolean>
) {
    // imePadding adds bottom padding equal to the on-screen keyboard, so the text field and
    // buttons stay visible while typing.
    Column(modifier = Modifier.Companion.padding(horizontal = 10.dp, vertical = 16.dp).fillMaxWidth().imePadding()) {
        showPiText(
            text = "Edit to-do",
            color = Color(0xFF014421),
            style = AppTypography(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 18.sp,
                fontWeight = FontWeight.Companion.Medium,
                letterSpacing = (-0.36).sp
            )
        )
        Spacer(modifier = Modifier.Companion.height(12.dp))
        showPiText(
            text = "Title",
            color = ThemeColors.Grey5,
            style = AppTypography(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Companion.Medium,
                letterSpacing = (-0.16).sp
            )
        )
        Spacer(modifier = Modifier.Companion.height(5.dp))
        // The field shows reminderText.value and hands each change to ReminderTextChangeLambda
        // together with maxCharactersLimit and context, so any length rule is applied there, not
        // here; up to 9 lines are shown.
        TextField(
            value = reminderText.value,
            onValueChange = ReminderTextChangeLambda(
                context,
                maxCharactersLimit,
                reminderText
            ),
            modifier = Modifier.Companion
                .fillMaxWidth()
                .padding(1.dp),
            textStyle = LocalTextStyle.current.copy(
                color = Color(0xFF014421),
                fontSize = 18.sp,
                fontWeight = FontWeight.Companion.Medium,
                letterSpacing = 0.36.sp
            ),
            maxLines = 9,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = ThemeColors.Primary,
                disabledContainerColor = ThemeColors.Primary,
                errorContainerColor = ThemeColors.Primary
            )
        )
        Spacer(modifier = Modifier.Companion.height(20.dp))
        // spacedBy(6.dp) puts a fixed 6 dp gap between the buttons; with the extra 1 dp start
        // padding on save and cancel, each gap before them comes to 7 dp.
        Row(
            modifier = Modifier.Companion.fillMaxWidth().padding(1.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            TextButton(
                onClick = DeleteTodoLambda(
                    viewModel,
                    reminderResponse,
                    showDialog,
                    reminderText
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.textButtonColors(containerColor = ThemeColors.Orange)
            ) {
                deleteIconRowLambda()
            }
            TextButton(
                onClick = SaveTodoLambda(viewModel, showDialog, reminderText),
                modifier = Modifier.Companion.padding(start = 1.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.textButtonColors(containerColor = Color(0xFFEAE4DC))
            ) {
                saveTextLambda()
            }
            TextButton(
                onClick = CancelTodoLambda(viewModel, reminderResponse, showDialog, reminderText),
                modifier = Modifier.Companion.padding(start = 1.dp),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.textButtonColors(containerColor = ThemeColors.Primary)
            ) {
                cancelTextLambda()
            }
        }
    }
}
