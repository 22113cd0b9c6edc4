/*
 * Writes each reported error string into the shared error state, replacing any earlier message.
 */
package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.runtime.MutableState

internal class ErrorMessageListener(private val errorMessage: MutableState<String?>) : (String) -> Unit {
    override fun invoke(error: String) {
        errorMessage.value = error
    }
}
