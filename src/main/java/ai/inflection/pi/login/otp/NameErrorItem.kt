/*
 * Shows the view model's name error below the input.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ai.inflection.pi.ui.components.showErrorText

@Composable
internal fun LazyItemScope.NameErrorItem(viewModel: SetNameViewModel) {
    val nameError: String? = viewModel.nameError.value
    // Only null hides the error, so the empty string set by NameChangeHandler still reaches
    // showErrorText.
    if (null != nameError) {
      showErrorText(text = nameError ?: "")
    }
}
