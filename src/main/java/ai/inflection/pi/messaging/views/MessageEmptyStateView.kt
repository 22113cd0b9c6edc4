/*
 * Draws a centered, vertically scrollable greeting: an icon, a gap, then a headline that greets
 * the user by the display name read from the Hilt-provided MessageViewModel. The outer box fills
 * the screen and applies IME padding, so the group stays centered in the space above the soft
 * keyboard. Scrolling keeps the content reachable when that space is too short.
 */
package ai.inflection.pi.messaging.views

import ai.inflection.pi.R
import ai.inflection.pi.ageGate.layoutGap
import ai.inflection.pi.audio.segment.SegmentStringConcat
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.messaging.displayName
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable
fun showMessageEmptyState() {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so this reads
    // the same view model as other composables in that scope rather than creating a new one.
    val viewModel: MessageViewModel = hiltViewModel()
    // imePadding comes before verticalScroll, so the keyboard inset shrinks the scroll viewport
    // instead of being added to the scrollable content.
    Box(
        modifier = Modifier.sentryTag("MessageEmptyState")
            .then(
                Modifier.fillMaxSize().imePadding().verticalScroll(rememberScrollState())
            ),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ic_lets_talk), "greeting icon",
                Modifier.sentryTag("MessageEmptyState").then(
                    Modifier.padding(end = 8.dp)
                )
            )
            layoutGap(
                Modifier, 12f,
                Modifier.sentryTag("MessageEmptyState")
            )
            val userName = viewModel.userInfoProvider.displayName()
            // The greeting places the display name between the prefix and a trailing question
            // mark.
            val greetingText = SegmentStringConcat.concatThree("How’s it going, ", userName, "?")
            showPiText(
                Modifier.sentryTag("MessageEmptyState").align(Alignment.CenterHorizontally),
                greetingText,
                ThemeColors.Grey5,
                AppTypography.Headline,
                textAlign = TextAlign.Center
            )
        }
    }
}
