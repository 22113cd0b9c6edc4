/*
 * Content for confirming the deletion of a recurring reminder. It shows a prompt, two full-width
 * buttons (one to delete this occurrence, one to delete future ones) and a Cancel text that closes
 * the prompt. Each click builds an action object from the passed view model, reminder or state,
 * then invokes it at once, so no action is created during composition. The nullable view model is
 * passed to the actions unchanged.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.Reminder
import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.TextAppearance
import typography.AppTypography

@Composable
fun ReminderItemContent2(
    viewModel: ShoppingViewModel?,
    reminderResponse: Reminder,
    isRecurring: MutableState<Boolean>) {

    // imePadding lifts the column above the soft keyboard when it is open, so the buttons are not
    // covered.
    Column(modifier = Modifier.padding(16.dp).fillMaxWidth().imePadding()) {
        showPiText(
            text = "Are you sure you want to delete this reminder? This is a recurring" +
                    " reminder.",
            color = ThemeColors.Grey5,
            style = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Normal, letterSpacing = (-0.36).sp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        PiButton(
            modifier = Modifier.fillMaxWidth(),
            text ="Delete this reminder only",
            style = PIButtonStyle.Filled,
            onClick = {
                ConfirmReminderDeleteAction(viewModel,reminderResponse)()
            }
        )
        Spacer(modifier = Modifier.height(12.dp))
        PiButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Delete all future reminder",
            style = PIButtonStyle.Outlined,
            onClick = {
                DeleteReminderAction2(viewModel,reminderResponse)()
            }
        )
        Spacer(modifier = Modifier.height(20.dp))
        showPiText(
            text = "Cancel",
            color = ThemeColors.Teal,
            style = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Normal, letterSpacing = (-0.36).sp),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().clickable(onClick = remember {
                { DismissRecurringAction(isRecurring)() }
            })
        )
    }
}
