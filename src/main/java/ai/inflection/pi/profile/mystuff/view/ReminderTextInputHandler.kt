/*
 * Stores reminder text in shared state only while it is under 1000 characters. Text of 999
 * characters is stored; 1000 or more leaves reminderText unchanged and shows maxCharactersLimit as
 * a short Toast.
 */
package ai.inflection.pi.profile.mystuff.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class ReminderTextInputHandler(
    private val context: Context,
    private val maxCharactersLimit: String,
    private val reminderText: MutableState<String>
) : (String) -> Unit {

    override fun invoke(text: String) {
        if (text.length < 1000) {
            reminderText.value = text
        } else {
            Toast.makeText(context, maxCharactersLimit, Toast.LENGTH_SHORT).show()
        }
    }
}
