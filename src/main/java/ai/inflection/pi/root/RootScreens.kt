/*
 * Maps the root view model's current screen state to one full-screen composable: a looping loading
 * animation, a wait-list notice, the home screen, a suspended-account notice, the age gate, the
 * resources screen, or an error screen with a retry button. RootView reads viewModel.uiState.value
 * once per composition and picks a single branch, so only one screen is in composition at a time.
 * User actions flow back through callbacks. Link taps open URLs through the view model's
 * urlOpener, while age-gate completion and retry launch coroutines in the view model's scope on
 * Dispatchers.IO. States that match no branch render nothing.
 */
package ai.inflection.pi.root

import ai.inflection.pi.R
import ai.inflection.pi.ageGate.AgeGateScreen
import ai.inflection.pi.ageGate.AgeGateViewModel
import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.home.HomeView
import ai.inflection.pi.resourcesForYou.ResourcesForYouScreen
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PrimaryButtons
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.TextSegment
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.components.showTextWithLinks
import ai.inflection.pi.ui.theme.ThemeColors
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import typography.AppTypography

/**
 * Lays out an image, two fixed messages and a full-width Retry button in a centred column; each
 * tap calls onRetry once.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_street_sign),
            contentDescription = "street-sign"
        )

        showPiText(
            text = "Sorry, something seems to have gone wrong.",
            textColor = ThemeColors.Primary,
            textStyle = AppTypography.Title,
            textAlign = TextAlign.Center,
        )

        showPiText(
            text = "Make sure your internet connection is OK and try again.",
            textColor = ThemeColors.Primary,
            textStyle = AppTypography.Body,
            textAlign = TextAlign.Center,
        )

        // The weighted spacer takes all leftover column height, which pins the Retry button to the
        // bottom; without it the button would sit directly under the text.
        Spacer(modifier = Modifier.weight(1f))

        PrimaryButtons.PiButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onRetry() },
            text = "Retry",
            style = PIButtonStyle.Primary
        )
    }
}

/**
 * Shows a 40 by 40 dp Lottie animation centred on the screen that loops for as long as this view
 * stays in composition.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The composition is loaded from the raw resource and may be null until it has been parsed, in
    // which case nothing is drawn yet.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pi_landing_gradient))
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.height(40.dp).width(40.dp),
            iterations = LottieConstants.IterateForever
        )
    }
}

/**
 * Root switch for the app's top-level screens; uri and volumeKeyEvent are only forwarded to
 * HomeView, and eventsAnalytics is passed on to HomeView as well.
 */
@Composable
fun RootView(
    eventsAnalytics: EventsTracking,
    viewModel: RootViewModel,
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    volumeKeyEvent: Flow<Int>
) {
    val context = LocalContext.current

    // Binding the state with val lets each branch smart-cast it and read that state's own fields,
    // such as navigateToDownloadHistory or userIdentifier.
    when (val uiState = viewModel.uiState.value) {
        is ScreenState.LoadingState -> {
            LoadingView()
        }

        is ScreenState.WaitListState -> {
            WaitListView()
        }

        is ScreenState.HomeState -> {
            HomeView(
                eventsAnalytics = eventsAnalytics,
                navigateToDownloadHistory = uiState.navigateToDownloadHistory,
                conversationManager = viewModel.conversationManager,
                uri = uri,
                volumeKeyEvent = volumeKeyEvent
            )
        }

        is ScreenState.SuspendedState -> {
            // The suspended screen reports links by tag rather than by URL, and this lambda turns
            // each tag into a destination.
            SuspendedView(
                textSegments = uiState.message,
                referenceURL = uiState.referenceLink,
                onTapLinks = { link ->
                    when (link) {
                        "TERMS_OF_SERVICE" -> {
                            viewModel.urlOpener.openUrl(
                                context,
                                "https://company.example/privacy-policy#terms-of-service"
                            )
                        }

                        "SUPPORT_EMAIL" -> {
                            viewModel.urlOpener.openUrl(
                                context, "mailto:support@company.example"
                            )
                        }
                    }
                },
                onTapLearnMore = {
                    viewModel.urlOpener.openUrl(context, it)
                }
            )
        }

        is ScreenState.AgeGateState -> {
            // The nav controller is remembered only while this branch is composed; leaving the
            // age-gate state and coming back creates a fresh one.
            val navController: NavHostController = rememberNavController()
            val viewModelStoreOwner = LocalViewModelStoreOwner.current
            // Throws IllegalStateException with this message when no owner is provided, rather
            // than passing null to hiltViewModel.
            checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
            // Scoping the view model to the current store owner returns the same AgeGateViewModel
            // instance across recompositions for as long as that owner lives.
            val ageGateViewModel: AgeGateViewModel = hiltViewModel(viewModelStoreOwner)
            AgeGateScreen(
                viewModel = ageGateViewModel,
                navController = navController,
                onAgeGateComplete = {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        AgeVerificationCompletion(viewModel).run()
                    }
                },
                userIdentifier = uiState.userIdentifier
            )
        }

        is ScreenState.ResourcesForYouState -> {
            ResourcesForYouScreen(
                userIdentifier = uiState.userIdentifier
            )
        }

        is ScreenState.ErrorState -> {
            // Runs as an effect keyed on the state, so the event is sent once each time this branch
            // enters composition for an ErrorState, not on every recomposition.
            LaunchedEffect(uiState) {
                // The event name and its error_type property are constants, so every error entry
                // produces the same analytics record.
                viewModel.eventsAnalytics
                    .track(EventsTrack("network_error:connection_fail", mapOf("error_type" to "offline")))
            }
            // Each tap launches a separate coroutine on the IO dispatcher that runs
            // RetryFetchCollector against the root view model.
            ErrorView(onRetry = { viewModel.viewModelScope.launch(Dispatchers.IO) { RetryFetchCollector(viewModel).run() } })
        }

        else -> {}
    }
}

/**
 * Shows a centred title and a body text, both taken from the forced_update string resources, with
 * no buttons.
 */
@Composable
fun WaitListView(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
            .padding(horizontal = 16.dp, vertical = 64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Resolving the strings in composition picks up the current locale and configuration each
        // time the view recomposes.
        val title = stringResource(R.string.forced_update_title)
        val body = stringResource(R.string.forced_update_body)
        showPiText(
            text = title,
            textColor = ThemeColors.Primary,
            textStyle = AppTypography.Title,
            textAlign = TextAlign.Center,
        )

        showPiText(
            text = body,
            textColor = ThemeColors.Primary,
            textStyle = AppTypography.Body,
        )
    }
}

/**
 * Shows a fixed title, a body built from text segments in which some segments are clickable links,
 * and an optional Learn more text button.
 */
@Composable
fun SuspendedView(
    modifier: Modifier = Modifier,
    textSegments: List<TextSegment>,
    referenceURL: String?,
    onTapLinks: (String) -> Unit,
    onTapLearnMore: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
            .padding(horizontal = 16.dp, vertical = 64.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        showPiText(
            text = "You cannot access Pi right now.",
            textColor = ThemeColors.Primary,
            textStyle = AppTypography.Title,
            textAlign = TextAlign.Center,
        )

        // Each clicked link passes its tag string to onTapLinks unchanged; RootView decides what
        // each tag opens.
        showTextWithLinks(
            segments = textSegments,
            onLinkClicked = {
                onTapLinks(it)
            }, textStyle = AppTypography.Body, textColor = ThemeColors.Primary
        )

        // When referenceURL is null the button is omitted entirely; the null check also
        // smart-casts the parameter so the click lambda passes a non-null String.
        if (referenceURL != null) {
            PrimaryButtons.PiButton(
                onClick = { onTapLearnMore(referenceURL) },
                text = "Learn more",
                style = PIButtonStyle.Text
            )
        }
    }
}
