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
    // recomposition. The landing leaves the back stack, so back from where it sent the user leaves
    // the app instead of coming back here to be sent on again.
    LaunchedEffect(Unit) {
        when {
            // Order matters: login is checked first, so onboarding is reached only when both
            // checks fail.
            viewModel.loginPromptManager.isLoggedIn() -> {
                navigator.navigate("MESSAGING") { popUpTo("HOME_LANDING") { inclusive = true } }
            }
            viewModel.userSettingsManager.isOnboardingFinished -> {
                navigator.navigate("LOGIN") { popUpTo("HOME_LANDING") { inclusive = true } }
            }
            else -> {
                navigator.navigate("ONBOARDING") { popUpTo("HOME_LANDING") { inclusive = true } }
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
