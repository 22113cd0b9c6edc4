/*
 * Renders the sign-up screen and hands its actions to LoginLandingViewModel. The screen reads the
 * view model's state to show a loading state on the Google button. On first composition it logs a
 * screen-view event, then sets up the header, the snackbar host and the login-result subscription.
 * A Google sign-up button and a "Log in" link are the only controls, and each passes work to the
 * view model or to navigation.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.R
import ai.inflection.pi.login.social.SocialProvider
import ai.inflection.pi.login.social.SocialProviderButton
import ai.inflection.pi.onboarding.OnboardingEvents
import ai.inflection.pi.ui.components.TextSegment
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import typography.PiTextStyle
import typography.AppTypography

@Composable
fun SignUpView(
    viewModel: LoginLandingViewModel,
    modifier: Modifier = Modifier,
    navController: NavController,
    snackbarHostState: SnackbarHostState
) {
    // The state is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes this view; isGoogleLoginLoading from it drives the button's loading state.
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()
    val orLabel = stringResource(id = R.string.or_login_label)
    // A Unit key makes this run once each time the view enters composition, not on every
    // recomposition, so the screen-view event is not logged repeatedly.
    LaunchedEffect(Unit) {
        viewModel.analytics.track(OnboardingEvents.signupScreenView)
    }

    val loginText = "Already have an account? Log in"
    // The text is split so only "Log in" becomes a link segment, with "LOGIN" as its target; the
    // call is not remembered, so it runs again on each recomposition.
    val loginTextSegments = TextSegment.Segmenter.segment(
        content = loginText,
        links = mapOf("Log in" to "LOGIN")
    )
    // The context is read here because LocalContext can only be read during composition, while the
    // onClick lambda that needs it runs later.
    val context = LocalContext.current
    // The snackbar host is given to the view model before the login-result subscription starts, so
    // it is already set when that call runs.
    LaunchedEffect(Unit) {
        viewModel.updateHeader()
        viewModel.snackbarHostState = snackbarHostState
        viewModel.subscribeToLoginResult(navController)
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            showPiText(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 8.dp),
                text = "Create an account",
                textColor = ThemeColors.textPrimary,
                textStyle = PiTextStyle.heading,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(40.dp))
            // The only sign-up path shown here: Google, with LoginIntent.SIGN_UP passed so the view
            // model treats the flow as a sign-up rather than a login.
            SocialProviderButton(
                text = orLabel,
                onClick = {
                    viewModel.onSocialSignIn(
                        SocialProvider.GOOGLE,
                        context,
                        LoginIntent.SIGN_UP.value
                    )
                },
                provider = SocialProvider.GOOGLE,
                isLoading = uiState.isGoogleLoginLoading,
                color = ThemeColors.Accent
            )
            Spacer(modifier = Modifier.height(40.dp))
            // onLinkClicked ignores which link was tapped; it logs the click and then navigates to
            // the "LANDING" route.
            showTextWithLinks(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        end = 20.dp
                    ),
                style = AppTypography.Body,
                textColor = ThemeColors.Grey3,
                linkTextColor = ThemeColors.Accent,
                textStyle = TextStyle(textAlign = TextAlign.Center),
                segments = loginTextSegments,
                onLinkClicked = {
                    viewModel.analytics.track(OnboardingEvents.loginLinkClick)
                    navController.navigate("LANDING")
                }
            )
        }
    }
}
