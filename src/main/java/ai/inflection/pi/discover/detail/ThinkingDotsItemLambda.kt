/*
 * Lazy-list item that shows a looping Lottie thinking-dots animation, 40 by 40 dp, inside a box
 * padded by 16 dp and anchored top-start.
 */
package ai.inflection.pi.discover.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import io.sentry.compose.SentryModifier.sentryTag

internal class ThinkingDotsItemLambda(
    private val `$piThinkingDots`: LottieCompositionResult
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(parentItem: LazyItemScope) {
        Box(
            modifier = Modifier.sentryTag("<anonymous>").then(Modifier.padding(16.dp)),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            // The composition comes from the captured result. Its value stays null until loading
            // finishes, and nothing is drawn until then. Integer.MAX_VALUE iterations keep the
            // animation repeating for as long as the item stays on screen.
            LottieAnimation(
                composition = `$piThinkingDots`.value,
                modifier = Modifier.sentryTag("<anonymous>").then(Modifier.height(40.dp).width(40.dp)),
                iterations = Integer.MAX_VALUE
            )
        }
    }
}
