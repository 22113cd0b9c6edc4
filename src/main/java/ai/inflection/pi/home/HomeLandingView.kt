package ai.inflection.pi.home

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/**
 * Sends the user on to messaging, login or onboarding depending on login and onboarding state.
 */
@Composable
fun HomeLandingView(
    viewModel: HomeLandingViewModel,
    navigator: NavController,
) {
    // Keyed on Unit, so the redirect runs once when this view enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        when {
            // Order matters: login is checked first, so onboarding is reached only when both
            // checks fail.
            viewModel.loginPromptManager.isLoggedIn() -> {
                navigator.navigate("MESSAGING")
            }
            viewModel.userSettingsManager.isOnboardingFinished -> {
                navigator.navigate("LOGIN")
            }
            else -> {
                navigator.navigate("ONBOARDING")
            }
        }
    }
    // Shows only the theme background while the redirect is pending.
    Box(
        Modifier
            .fillMaxSize()
            .background(ThemeColors.Background)
    )
}
