/*
 * Column content that places the date picker for the given DatePickerState, tagged "ReminderItem".
 * Its body is skipped under the same change-flag test as the other column content here.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composer
import io.sentry.compose.SentryModifier

class ShoppingProductItem(
    private val datePickerState: DatePickerState
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Skipping happens only when the change bits masked with 0x51 equal 16 and the composer is
        // skipping.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            androidx.compose.material3.J0_2.b(
                datePickerState, SentryModifier.a("ReminderItem"), null, null, null,
                false, null, composer, 0, 126
            )
        }
    }
}
