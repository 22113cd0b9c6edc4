/*
 * Lays out the onboarding screen that invites the user to log in or sign up: an introductory
 * image, a headline, an explanatory line, then two buttons. The view keeps no state of its own.
 * Each button only invokes the matching callback, so every navigation decision stays with the
 * caller.
 */
package ai.inflection.pi.onboarding

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * Each callback fires only when its button is tapped. Log in is drawn with the filled primary
 * style, and Sign up with the outlined one.
 */
@Composable
fun OnboardingSignupView(
    onTapLogin: () -> Unit,
    onTapSignup: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters here. The 40dp vertical padding comes first, so the 0.4 height
        // fraction is taken of what is left after 80dp is removed. If the Column offers 800dp, the
        // image gets (800 − 80) × 0.4 = 288dp. The clip comes last, so it rounds the image itself
        // and not its padding.
        Image(
            painter = painterResource(id = R.drawable.pi_introduction),
            contentDescription = "pi-introduction-image",
            modifier = Modifier
                .padding(vertical = 40.dp)
                .fillMaxHeight(fraction = 0.4f)
                .clip(shape = RoundedCornerShape(24.dp)),
            contentScale = ContentScale.FillWidth,
        )

        showPiText(
            text = "Start talking to Pi",
            color = ThemeColors.Primary,
            style = AppTypography.headline,
        )

        showPiText(
            text = "When you create your account with Pi, you’ll able to see and save your conversation history.",
            color = ThemeColors.Grey5,
            style = AppTypography.body,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.weight(1f)) // Pushes buttons to bottom of screen

        // widthIn caps the width before fillMaxWidth stretches it, and the padding comes after
        // both. On a wide screen the chain gives a 353dp box with 16dp on each side, leaving 321dp
        // inside. On a narrower screen the box just takes the Column's full width.
        PiButton(
            text = "Log in",
            onClick = onTapLogin,
            modifier = Modifier
                .widthIn(max = 353.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = PIButtonStyle.Primary,
        )

        // Uses the same width chain as the Log in button, so the two buttons stack at equal
        // widths.
        PiButton(
            text = "Sign up",
            onClick = onTapSignup,
            modifier = Modifier
                .widthIn(max = 353.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            style = PIButtonStyle.Outlined,
        )
    }
}
