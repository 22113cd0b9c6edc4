package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label shown for a single dropdown option. */
fun OptionLabelContent(option: String): @Composable () -> Unit = {
    Text(option)
}
