/*
 * Handles edits to the details text. Input of up to 5000 characters is stored in local state and
 * written to viewModel.supportEmail, and the view model error is cleared when a support error
 * exists. Longer input shows a toast instead.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.profile.ProfileViewModel
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class DetailsChangeListener(private val viewModel: ProfileViewModel, private val supportError: String?, private val context: Context, private val maxCharacters: String, private val details: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it.length <= 5000) {
            details.value = it
            viewModel.supportEmail.value = details.value
            if (supportError != null) {
                viewModel.errorMessage.value = null
            }
        } else {
            // 0 is Toast.LENGTH_SHORT; the rejected text is not stored, so the field keeps its
            // previous value.
            Toast.makeText(context, maxCharacters, 0).show()
        }
    }
}
