/*
 * Handles edits to the summary text. Up to 250 characters is kept in local state and copied to
 * viewModel.supportName, and the view model error is cleared when a support error exists. Longer
 * input shows maxCharacters as a short toast.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class SummaryChangeListener(private val viewModel: ProfileViewModel, private val supportError: String?, private val context: Context, private val maxCharacters: String, private val summary: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        // Example: a 251-character paste is refused as a whole rather than truncated, so the
        // summary keeps its old text.
        if (it.length <= 250) {
            summary.value = it
            viewModel.supportName.value = summary.value
            if (supportError != null) {
                viewModel.errorMessage.value = null
            }
        } else {
            Toast.makeText(context, maxCharacters, 0).show()
        }
    }
}
