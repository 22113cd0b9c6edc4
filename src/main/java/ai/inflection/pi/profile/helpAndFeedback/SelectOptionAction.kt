/*
 * Handles a click on one dropdown option. It records the option in the local selection and the
 * FeedbackItem, collapses the menu, and clears stale error and result state in the view model.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import ai.inflection.pi.profile.networking.FeedbackItem
import androidx.compose.runtime.MutableState

class SelectOptionAction(
    private val option: String,
    private val item: FeedbackItem,
    private val supportError: String?,
    private val viewModel: ProfileViewModel,
    private val selectedValue: MutableState<String>,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedValue.value = option
        item.value = option
        // selectedOptions is replaced with a one-element list, so choosing again discards the
        // earlier choice.
        item.selectedOptions = listOf(option)
        expanded.value = false
        if (supportError != null) viewModel.errorMessage.value = null
        if (viewModel.feedbackResult.value != null) viewModel.feedbackResult.value = null
    }
}
