/*
 * Runs the same check as the focus-gained validator. While the field is focused, an invalid email
 * sets enterValidEmail as the error and a valid one clears it. An unfocused state changes nothing.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class EmailFocusLostValidator(private val viewModel: ProfileViewModel, private val email: MutableState<String>, private val emailErrorMessage: MutableState<String?>, private val enterValidEmail: String) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Because && short-circuits, isValidEmail is only called while the field is focused.
        if (focusState.isFocused && !viewModel.isValidEmail(email.value)) {
            emailErrorMessage.value = enterValidEmail
        } else if (focusState.isFocused) {
            emailErrorMessage.value = null
        }
    }
}
