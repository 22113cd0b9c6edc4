/*
 * Builds a scrollable consent screen inside a Box. From top to bottom it shows the user's display
 * name, an illustration, a centred headline, the age-verification info and two checkboxes. A Next
 * button sits fixed at the bottom of the Box. Each checkbox is backed by its own remembered
 * boolean, which starts false and is updated only by that checkbox's callback. The button's click
 * hands control to the notification-permission route, and both outcomes of that route lead to the
 * same destination.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.R
import ai.inflection.pi.messaging.displayName
import ai.inflection.pi.profile.account.AccountViewModel
import ai.inflection.pi.login.ageverification.AgeVerificationCheckBox
import ai.inflection.pi.login.ageverification.AgeVerificationInfo
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable
fun DataAccessPolicyScreen(viewModel : AccountViewModel, navController : NavController) {
    // The button is a sibling of the scrolling Column, not a child of it, so it stays at the
    // bottom while the Column scrolls; because it is declared after the Column, it is drawn on top
    // of it.
    Box(Modifier.sentryTag("DataAccessPolicy").fillMaxSize().background(ThemeColors.Background)) {
        // verticalScroll comes before padding in the modifier chain, so the 24dp padding belongs
        // to the scrolled content and moves with it.
        Column(
            Modifier.sentryTag("DataAccessPolicy").fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The signed-in user's name heads the screen.
            val displayName = viewModel.userInfoProvider.displayName()
            PiText(
                Modifier.sentryTag("DataAccessPolicy"),
                displayName,
                ThemeColors.textPrimary,
                AppTypography(
                    fontFamily = AppFonts.body,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = (-0.16).sp
                )
            )
            // This 25dp spacer and the one after the image give equal gaps around the 90dp
            // illustration.
            Spacer(Modifier.sentryTag("DataAccessPolicy").size(25.dp))
            Image(
                painterResource(R.drawable.feedback_illustration),
                "Feedback Illustration",
                Modifier.sentryTag("DataAccessPolicy").size(90.dp)
            )
            Spacer(Modifier.sentryTag("DataAccessPolicy").size(25.dp))
            // The full-width Box centres the headline as a block, and textAlign centres each
            // wrapped line inside it.
            Box(Modifier.sentryTag("DataAccessPolicy").fillMaxWidth(), contentAlignment = Alignment.Center) {
                val textWrapper = stringResource(R.string.brief_access_policy_general)
                PiText(
                    Modifier.sentryTag("DataAccessPolicy"),
                    textWrapper,
                    ThemeColors.textPrimary,
                    AppTypography(
                        fontFamily = AppFonts.headline,
                        fontSize = 40.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 48.sp,
                        letterSpacing = (-0.6).sp
                    ),
                    textAlign = TextAlign.Center
                )
            }
            AgeVerificationInfo()
            Spacer(Modifier.sentryTag("DataAccessPolicy").height(32.dp))
            // Plain remember keeps the value across recompositions but not across leaving
            // composition or activity recreation; in either case the box is unchecked again.
            var isShareDataChecked by remember {
                mutableStateOf(
                    false
                )
            }
            val textWrapper2 = stringResource(R.string.access_policy_1)
            // A controlled checkbox: it shows the state value and writes each toggle back, and
            // that write recomposes the screen with the new value.
            AgeVerificationCheckBox(
                text = textWrapper2,
                isChecked = isShareDataChecked,
                onCheckedChange = {
                    isShareDataChecked = it
                })
            Spacer(Modifier.sentryTag("DataAccessPolicy").height(32.dp))
            // Separate state from the first checkbox, so the two boxes toggle independently.
            var isShareVoiceChecked by remember {
                mutableStateOf(
                    false
                )
            }
            val textWrapper3 = stringResource(R.string.need_ok)
            AgeVerificationCheckBox(
                text = textWrapper3,
                isChecked = isShareVoiceChecked,
                onCheckedChange = {
                    isShareVoiceChecked = it
                })
        }

        // This is resolved in the outer Box scope because the button lives there, outside the
        // Column.
        val textWrapper4 = stringResource(R.string.next)
        // Both outcomes of the permission request lead back home
        val destination = "GET_BACK_HOME"
        // With the destination interpolated, the route becomes
        // NOTIFICATION_PERMISSION_REQUEST?onAllowDestination=GET_BACK_HOME&onCancelDestination=GET_BACK_HOME.
        PiButton(
            Modifier.sentryTag("DataAccessPolicy").align(Alignment.BottomCenter).padding(bottom = 20.dp).fillMaxWidth(),
            textWrapper4,
            onClick = {
                navController.navigate(
                    "NOTIFICATION_PERMISSION_REQUEST?onAllowDestination=$destination&onCancelDestination=$destination"
                )
            },
            style = PIButtonStyle.Primary
        )
    }
}
