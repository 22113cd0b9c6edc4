package ai.inflection.pi.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

// Rejects any change of the sheet to the hidden state.
@OptIn(ExperimentalMaterial3Api::class)
object NotHiddenPredicate : Function1<SheetValue, Boolean> {

    /**
     * Returning false for Hidden stops the sheet from settling there. Every other value is
     * allowed.
     */
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
