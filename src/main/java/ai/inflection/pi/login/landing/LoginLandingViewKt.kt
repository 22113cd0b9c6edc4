/*
 * Renders the login landing screen: a headline and body from the view model's state, a Google
 * sign-in button, an optional Facebook button, an "OR" divider, a phone-number button, an optional
 * "Not now" button and a sign-up link row. Social buttons call the view model's social sign-in.
 * The phone, "Not now" and sign-up actions each track analytics first and then navigate by route
 * string through the given NavController. On first composition the screen logs a screen view and
 * gives the view model the snackbar host and NavController, so it can handle login results.
 * Pressing back finishes the host Activity instead of popping the navigation stack.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.R
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.login.LoginAnalyticsMapper
import ai.inflection.pi.login.LoginRoute
import ai.inflection.pi.login.social.LoginButton
import ai.inflection.pi.login.social.SocialProvider
import ai.inflection.pi.login.social.SocialProviderButton
import ai.inflection.pi.onboarding.OnboardingEvents
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable
fun LoginLandingView(
    viewModel: LoginLandingViewModel,
    modifier: Modifier = Modifier,
    navController: NavController,
    snackbarHostState: SnackbarHostState,
) {
    // Reading value from collectAsStateWithLifecycle recomposes the screen on each new state.
    // Collection pauses while the lifecycle is below STARTED. The flags in this state decide
    // whether the Facebook button, the "Not now" button and the Google loading indicator appear.
    val state = viewModel.viewState.collectAsStateWithLifecycle().value
    // These five resources are used as follows: errorMessage labels the Google button, loginLabel
    // the Facebook button, registerLabel the phone button, and title and message fill the bottom
    // row. The headline and body come from state.title and state.body instead.
    val title = stringResource(R.string.no_account_prompt)
    val message = stringResource(R.string.sign_up_link)
    val errorMessage = stringResource(R.string.sign_in_provider_b)
    val loginLabel = stringResource(R.string.sign_in_provider_a)
    val registerLabel = stringResource(R.string.continue_with_phone)
    val context = LocalContext.current
    val view = OnboardingEvents.loginScreenView
    // A Unit key runs this once each time the screen enters composition, so recompositions do not
    // log extra screen views.
    LaunchedEffect(Unit) { viewModel.analytics.track(view) }

    // The snackbar host is assigned before subscribing, so it is already set when the subscription
    // starts. Because the key is Unit, a new NavController or SnackbarHostState passed in later is
    // not handed to the view model while the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.updateHeader()
        viewModel.snackbarHostState = snackbarHostState
        viewModel.subscribeToLoginResult(navController)
    }
    // If the context is not an Activity, the safe cast yields null. The handler still consumes the
    // back press and nothing happens.
    BackHandler(onBack = { (context as? Activity)?.finish() })

    // Each modifier starts with sentryTag, which labels the node for Sentry. The caller's modifier
    // is applied only here, with fillMaxSize added after it.
    Box(
        modifier = Modifier.sentryTag("LoginLandingView").then(modifier.fillMaxSize()),
        contentAlignment = Alignment.Center,
    ) {
        // Content is centred on both axes inside 24dp of horizontal padding, so a short layout
        // sits in the middle of the screen.
        Column(
            modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.fillMaxSize().padding(PaddingValues(horizontal = 24.dp))),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            showPiText(
                modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.align(Alignment.CenterHorizontally).padding(vertical = 8.dp)),
                text = state.title,
                color = ThemeColors.primaryText,
                style = AppTypography.HEADLINE,
                textAlign = TextAlign.Center,
            )
            showPiText(
                modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.align(Alignment.CenterHorizontally).padding(vertical = 8.dp)),
                text = state.body,
                color = ThemeColors.secondaryText,
                style = AppTypography.BODY,
                textAlign = TextAlign.Center,
            )
            // Only the Google button passes LoginIntent.SIGN_IN.value as the third argument;
            // Facebook passes null. Only Google shows a loading state.
            SocialProviderButton(
                text = errorMessage,
                onClick = { viewModel.onSocialSignIn(SocialProvider.GOOGLE, context, LoginIntent.SIGN_IN.value) },
                provider = SocialProvider.GOOGLE,
                isLoading = state.isGoogleLoginLoading,
                color = ThemeColors.Grey3,
            )
            // The 16dp spacer sits inside the same condition as the Facebook button, so hiding the
            // button leaves no gap.
            if (state.showFacebookLogin) {
                Spacer(modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.height(16.dp)))
                SocialProviderButton(
                    text = loginLabel,
                    onClick = { viewModel.onSocialSignIn(SocialProvider.FACEBOOK, context, null) },
                    provider = SocialProvider.FACEBOOK,
                    color = ThemeColors.Background,
                )
            }
            Spacer(modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.height(48.dp)))
            OrDivider()
            Spacer(modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.height(48.dp)))
            // Both events are tracked, to two separate analytics sinks, before navigation starts.
            LoginButton(
                text = registerLabel,
                onClick = {
                    // Where the login was opened from is reported as the onboarding source
                    val source = when (viewModel.loginSessionDataManager.loginMethod) {
                        is LoginRoute.Home -> LoginAnalyticsMapper.LoginSource.PROMPT
                        is LoginRoute.Onboarding -> LoginAnalyticsMapper.LoginSource.MENU
                        else -> LoginAnalyticsMapper.LoginSource.UNKNOWN
                    }
                    val startedEvent = AnalyticsEvent(
                        name = "onboarding:started",
                        properties = mapOf(
                            "provider" to LoginAnalyticsMapper.AuthProvider.PHONE_NUMBER.value,
                            "onboarding" to source.value,
                        ),
                    )
                    viewModel.analytics.track(startedEvent)
                    viewModel.eventsAnalytics.track(
                        EventsTrack("auth_flow:phone_button_click", mapOf("auth_method" to "phone")),
                    )
                    navController.navigate("PHONE_NUMBER")
                },
                buttonColor = ThemeColors.Surface,
                textColor = ThemeColors.secondaryText,
                showBorder = true,
                iconResId = R.drawable.ic_phone_24,
            )
            // The remainingTurns property is always sent as a string, and null becomes -1. For
            // example, 3 turns sends "3" and null sends "-1".
            if (state.showNotNowButton) {
                PiButton(
                    modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.fillMaxWidth(1.0f)),
                    text = "Not now",
                    onClick = {
                        val remainingTurns = viewModel.loginPromptManager.getRemainingTurns()
                        val skipEvent = AnalyticsEvent(
                            name = "onboarding:skip",
                            properties = mapOf("remainingTurns" to (remainingTurns ?: -1).toString()),
                        )
                        viewModel.analytics.track(skipEvent)
                        navController.navigate("AGE_VERIFICATION?isNewUser=true")
                    },
                    style = PIButtonStyle.TERTIARY,
                )
            }
            Spacer(modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.height(40.dp)))
            // The bottom row places the plain prompt, an 8dp gap and the link side by side,
            // centred. Only the second text reacts to taps.
            Row(
                modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.fillMaxWidth(1.0f).padding(8.dp)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                showPiText(
                    modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.padding(vertical = 8.dp)),
                    text = title,
                    color = ThemeColors.secondaryText,
                    style = AppTypography.BODY,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.sentryTag("LoginLandingView").then(Modifier.width(8.dp)))
                // Padding comes before clickable in the chain, so the 8dp vertical padding lies
                // outside the tappable area.
                showPiText(
                    modifier = Modifier.sentryTag("LoginLandingView").then(
                        Modifier.padding(vertical = 8.dp).clickable(
                            onClick = {
                                val signUp = OnboardingEvents.signupLinkClick
                                viewModel.analytics.track(signUp)
                                navController.navigate("AGE_VERIFICATION?destination=SIGN_UP")
                            },
                        )
                    ),
                    text = message,
                    color = ThemeColors.linkText,
                    style = AppTypography.BODY,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Draws a full-width row with a line on each side of the text. The caller's modifier gets
 * fillMaxWidth added.
 */
@Composable
fun OrDivider(modifier: Modifier = Modifier, text: String = "OR") {
    Row(
        modifier = Modifier.sentryTag("OrDivider").then(modifier.fillMaxWidth(1.0f)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HorizontalDivider(
            modifier = Modifier.sentryTag("OrDivider").then(Modifier.weight(1.0f, true)),
            thickness = 1.dp,
            color = ThemeColors.divider,
        )
        // The text has no padding of its own, so the lines run right up to it.
        showPiText(
            text = text,
            color = ThemeColors.secondaryText,
            style = AppTypography.CAPTION,
        )
        HorizontalDivider(
            modifier = Modifier.sentryTag("OrDivider").then(Modifier.weight(1.0f, true)),
            thickness = 1.dp,
            color = ThemeColors.divider,
        )
    }
}
