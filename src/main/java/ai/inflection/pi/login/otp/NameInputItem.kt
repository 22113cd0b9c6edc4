/*
 * Draws the single-line name field as a lazy-list item, reading its text from viewModel.name.
 * Every edit goes through NameChangeHandler, which also clears the name error.
 */
package ai.inflection.pi.login.otp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.lazy.LazyItemScope
import io.sentry.compose.SentryModifier.sentryTag
import ai.inflection.pi.ui.components.PiStringTextField

@Composable
internal fun LazyItemScope.NameInputItem(viewModel: SetNameViewModel, focusRequester: FocusRequester) {
    val enteredName: String = viewModel.name.value
    // The focusRequester modifier links this field to the requester that SetNameView asks for
    // focus on entry. The Sentry tag is applied first.
    val modifier: Modifier = Modifier.sentryTag("<anonymous>").then(
      Modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)
    )

    PiStringTextField(
      value = enteredName,
      onValueChange = NameChangeHandler(viewModel),
      modifier = modifier,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
      singleLine = true,
    )
}
