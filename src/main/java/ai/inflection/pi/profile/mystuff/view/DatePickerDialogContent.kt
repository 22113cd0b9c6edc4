/*
 * Composable that passes the given date picker state to J0_2.b, together with a modifier tagged
 * "ReminderScreen" for Sentry.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.J0_2
import androidx.compose.material3.Q1_2
import androidx.compose.runtime.Composable
import io.sentry.compose.SentryModifier

@Composable
fun DatePickerDialogContent(datePickerState: Q1_2, scope: r_2) {
    J0_2.b(datePickerState,
        SentryModifier.a("ReminderScreen"));
}
