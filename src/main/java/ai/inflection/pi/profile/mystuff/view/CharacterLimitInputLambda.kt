/*
 * Text-change handler that stores input under 1000 characters and otherwise shows a short toast.
 */
package ai.inflection.pi.profile.mystuff.view

class CharacterLimitInputLambda(
    private val context: android.content.Context, 
    private val maxCharactersLimit: String, 
    private val inputValue: androidx.compose.runtime.MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        // A 999-character input is stored, but one of exactly 1000 is rejected and the previous
        // value stays.
        if (input.length < 1000) {
            inputValue.value = input
        } else {
            android.widget.Toast.makeText(context, maxCharactersLimit, android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}
