/*
 * Predicate over Material 3 sheet values that returns false only for Hidden and true for every
 * other value.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
private object DefaultSheetCallback : (SheetValue) -> Boolean {
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
