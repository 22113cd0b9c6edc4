/*
 * Filters reminder text edits. Input shorter than 1000 characters replaces the state; longer input
 * leaves it unchanged and shows maxCharactersLimit in a short toast, so 999 characters pass and
 * 1000 are rejected.
 */
package ai.inflection.pi.profile.mystuff.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal class ReminderTextChangeLambda(
    private val context: Context,
    private val maxCharactersLimit: String,
    private val reminderText: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (it.length < 1000) {
            reminderText.value = it
        } else {
            Toast.makeText(context,maxCharactersLimit, Toast.LENGTH_SHORT).show()
        }
    }
}
