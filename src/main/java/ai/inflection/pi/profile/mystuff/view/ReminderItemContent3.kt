/*
 * Composable that passes y2_2.a an action that sets expanded to true, a modifier tagged
 * "ReminderItem", and selectTimeFieldContent as content.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.y2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import io.sentry.compose.SentryModifier

@Composable
fun ReminderItemContent3(expanded: MutableState<Boolean>) {
    // remember keeps one action across recompositions, bound to the expanded state that was passed
    // in on the first composition.
    y2_2.a(remember { ShowDropdownAction(
        expanded) },
        SentryModifier.a("ReminderItem"),
        content = selectTimeFieldContent)

}
