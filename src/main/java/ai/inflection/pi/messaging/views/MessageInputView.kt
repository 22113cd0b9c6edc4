/*
 * Lays out the chat text composer in a single row. The composable passes text, focus, submit and
 * touch callbacks straight to TextComposerView and adds only sizing and keyboard settings. The
 * caller owns the text state: each edit leaves through onTextChange and comes back as inputMessage
 * on the next composition.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MessageInputView(
    modifier: Modifier,
    inputMessage: TextFieldValue,
    inputDisabled: Boolean,
    onTextChange: (TextFieldValue) -> Unit,
    onSubmit: (ComposerButtonState) -> Unit,
    focusRequester: FocusRequester,
    callButtonEnabled: Boolean,
    getMaximumHeight: () -> Dp,
    onInputTouched: (() -> Unit)? = null,
    placeHolderText: String? = null
) {
    // Height grows with content from 52dp up to the cap returned by getMaximumHeight, which is
    // read again on each recomposition; the padding comes after heightIn, so it sits inside that
    // range.
    Row(
        modifier = modifier
            .heightIn(min = 52.dp, max = getMaximumHeight())
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the composer all the width left in the row; ImeAction.None gives the
        // keyboard no action key, and capitalization starts each sentence in uppercase.
        TextComposerView(
            value = inputMessage,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f),
            onSubmit = onSubmit,
            focusRequester = focusRequester,
            disabled = inputDisabled,
            placeHolderText = placeHolderText,
            callButtonEnabled = callButtonEnabled,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.None
            ),
            onInputTouched = onInputTouched
        )
    }
}
