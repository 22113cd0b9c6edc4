/*
 * Wraps AnimatedContent so that each new data value fades in from zero alpha over
 * enterAnimationDuration with FastOutSlowInEasing while the previous value fades out. The exit
 * fade depends on exitAnimationDuration, and ContentKeyIdentity makes the data value itself the
 * content key, so every new key value starts a transition.
 */
package ai.inflection.pi.richtext.ui.util

import androidx.compose.ui.Modifier
import ai.inflection.pi.messaging.views.MessageViewsHolder
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import io.sentry.compose.SentryModifier.sentryTag

/**
 * Cross-fades between successive values of [data] using AnimatedContent.
 * @see androidx.compose.animation.AnimatedContent
 */
@Composable
fun <T> AnimateDataUpdate(
    data: T,
    enterAnimationDuration: Int,
    exitAnimationDuration: Int,
    content: @Composable (T) -> Unit = ComposableSingletons.emptyContent,
) {
    AnimatedContent(
        targetState = data,
        modifier = Modifier.sentryTag("animateDataUpdate"),
        transitionSpec = {
            if (exitAnimationDuration == 0) {
                // With a zero exit duration, the old content is dropped by a zero-length fade, so
                // the new value fades in over nothing.
                fadeIn(
                    animationSpec = tween(
                        durationMillis = enterAnimationDuration,
                        easing = FastOutSlowInEasing
                    ), initialAlpha = 0.0f
                ) togetherWith fadeOut(animationSpec = tween(durationMillis = 0))
            } else {
                // With a nonzero exit, the outgoing content fades with
                // MessageViewsHolder.stepEasing. For example, enter 300 and exit 150 mean the old
                // value is gone after 150 ms and the new one is opaque at 300 ms.
                fadeIn(
                    animationSpec = tween(
                        durationMillis = enterAnimationDuration,
                        easing = FastOutSlowInEasing
                    ),
                    initialAlpha = 0.0f
                ) togetherWith fadeOut(
                    animationSpec = tween(
                        durationMillis = exitAnimationDuration,
                        easing = MessageViewsHolder.stepEasing
                    )
                )
            }
        },
        contentKey = ContentKeyIdentity,
        content = { content(it) },
        label = "streaming-text",
    )
}
