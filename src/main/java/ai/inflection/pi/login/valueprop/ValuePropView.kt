/*
 * Renders the account value-prop screen: a sun illustration, the contract's title and body text,
 * and two buttons that a weighted spacer pushes to the bottom. On first composition it asks the
 * view model to refresh the body text. Title and body are read from MutableState, so later changes
 * recompose the text. The create-account button pops back to the LANDING destination. The skip
 * button reports the skip, removes LANDING as well and then opens the notification permission
 * request.
 */
package ai.inflection.pi.login.valueprop

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import typography.PiTextStyle

@Composable
fun ValuePropView(modifier: Modifier, navController: NavController, viewModel: ValuePropContract) {
    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.updateBodyText()
    }
    Column(
        modifier =
        Modifier.sentryTag("ValuePropView")
            .then(
                modifier
                    .fillMaxWidth()
                    .background(ThemeColors.screenBackground)
                    .padding(24.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // happy sun illustration
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.happy_sun),
            contentDescription = "happy-sun",
            modifier = Modifier.sentryTag("ValuePropView")
                .then(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(vertical = 16.dp)
                )
        )

        // Reading .value here subscribes this composable to the state, so a change made by
        // updateBodyText redraws the text.
        showPiText(
            modifier = Modifier.sentryTag("ValuePropView")
                .then(Modifier.padding(vertical = 8.dp)),
            text = viewModel.title.value,
            color = ThemeColors.titleText,
            style = PiTextStyle.HEADING2,
            textAlign = TextAlign.Center
        )

        showPiText(
            Modifier.sentryTag("ValuePropView")
                .then(Modifier.padding(vertical = 8.dp)), viewModel.body.value,
            color = ThemeColors.bodyText,
            style = PiTextStyle.BODY2,
            textAlign = TextAlign.Center
        )

        // Weight 1f takes all leftover column height, which moves both buttons to the bottom of
        // the screen.
        Spacer(Modifier.sentryTag("ValuePropView").then(Modifier.weight(1f)))
        // With inclusive set to false, popBackStack keeps LANDING on the stack as the top entry,
        // so the user returns to it.
        PiButton(
            modifier = Modifier.sentryTag("ValuePropView")
                .then(Modifier.fillMaxWidth()),
            text = "Create an account",
            onClick = {
                navController.popBackStack("LANDING", false)
            },
            style = PIButtonStyle.Primary
        )
        Spacer(Modifier.sentryTag("ValuePropView").then(Modifier.height(16.dp)))
        // With inclusive set to true, LANDING is removed as well, so going back from the
        // permission request does not reach it. onSkip runs first, so the event is tracked before
        // the screen leaves.
        PiButton(
            Modifier.sentryTag("ValuePropView")
                .then(Modifier.fillMaxWidth()),
            text = "I don't want an account",
            onClick = {
                viewModel.onSkip()
                navController.popBackStack("LANDING", true)
                navController.navigate("NOTIFICATION_PERMISSION_REQUEST") },
            style = PIButtonStyle.Text
        )
    }
}
