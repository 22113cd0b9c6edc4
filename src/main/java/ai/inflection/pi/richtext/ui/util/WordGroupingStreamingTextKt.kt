package ai.inflection.pi.richtext.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.halilibo.richtext.ui.material3.RichText
import com.halilibo.richtext.ui.string.RichTextString
import com.halilibo.richtext.ui.string.Text
import io.sentry.compose.SentryModifier.sentryTag
import kotlinx.coroutines.delay

// Renders streaming rich text, briefly delaying updates that arrive within 200 ms of the previous one
@Composable
fun WordGroupingStreamingText(
    text: RichTextString,
    modifier: Modifier = Modifier,
) {
    // Seeded with the first text only; later values come through the effect.
    val currentText = remember { mutableStateOf(text)
    };
     val lastUpdateTime = remember { mutableStateOf(0L)};
     // A newer text cancels a pending delay, so texts at 1100 and 1120 ms show only the second,
     // near 1170.
     LaunchedEffect(text) {
            val now = System.currentTimeMillis()
            val timeSinceLastUpdate = now - lastUpdateTime.value
            // Starting from 0, the first text always applies at once.
            if (timeSinceLastUpdate > 200) {
                // Enough time has passed, update immediately
                currentText.value = text
                lastUpdateTime.value = now
            } else {
                // Too soon after the last update, wait briefly before updating
                delay(50)
                currentText.value = text
                lastUpdateTime.value = System.currentTimeMillis()
            }
        }
        RichText(Modifier.sentryTag("WordGroupingStreamingText").then(modifier)) {
                Text(
                    currentText.value,
                    Modifier.sentryTag("WordGroupingStreamingText")
                )
        }
    }
