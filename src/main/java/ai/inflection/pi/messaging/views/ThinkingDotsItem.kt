/*
 * Draws the thinking indicator as a lazy-list item: a 40dp square Lottie animation that loops
 * forever inside a row.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import io.sentry.compose.SentryModifier.sentryTag

@Composable
internal fun LazyItemScope.ThinkingDotsItem(
    hasStreamingError: Boolean,
    getLastItemMinHeight: () -> Dp,
    piThinkingDots: LottieCompositionResult
) {
    Row(modifier = Modifier.sentryTag("<anonymous>")
        .then(if (hasStreamingError) {
            Modifier
        } else {
            Modifier.heightIn(min = getLastItemMinHeight())
        })
    ) {
        // piThinkingDots.value stays null until the composition has loaded.
        LottieAnimation(
            modifier = Modifier.sentryTag("<anonymous>").then(Modifier.height(40.dp).width(40.dp)),
            composition = piThinkingDots.value,
            iterations = LottieConstants.IterateForever
        )
    }
}
