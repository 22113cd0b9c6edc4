/*
 * Predicate that returns false for the Hidden sheet value and true for all others.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
private object SheetNotHiddenPredicate : (SheetValue) -> Boolean {
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
