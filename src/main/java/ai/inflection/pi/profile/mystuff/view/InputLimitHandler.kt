/*
 * Text-change callback that stores the input if it is at most 1000 characters, and otherwise shows
 * maxCharactersLimit as a short toast.
 */
package ai.inflection.pi.profile.mystuff.view

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

class InputLimitHandler(
    private val context: Context,
    private val maxCharactersLimit: String,
    private val inputvalue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Text of 0 to 1000 characters is stored. A 1001-character text is rejected, and
        // inputvalue keeps its previous value.
        if (text.length < 1001) {
            inputvalue.value = text
        } else {
            Toast.makeText(context, maxCharactersLimit, Toast.LENGTH_SHORT).show()
        }
    }
}
