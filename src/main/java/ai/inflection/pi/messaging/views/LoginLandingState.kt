/*
 * Predicate that rejects only the Hidden sheet value and accepts every other value.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
private object LoginLandingState : (SheetValue) -> Boolean {
    override fun invoke(newValue: SheetValue): Boolean {
        return newValue != SheetValue.Hidden
    }
}
