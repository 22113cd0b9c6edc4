/*
 * Copies each text field edit into two states: the plain string goes into queryByUser and the
 * whole TextFieldValue, including its selection, into textFieldValue.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

internal class TextFieldValueChangeHandler(
    private val queryByUser: MutableState<String>,
    private val textFieldValue: MutableState<TextFieldValue>
) : Function1<TextFieldValue, Unit> {
    override fun invoke(updatedTextFieldValue: TextFieldValue) {
        queryByUser.value = updatedTextFieldValue.annotatedString.text
        textFieldValue.value = updatedTextFieldValue
    }
}
