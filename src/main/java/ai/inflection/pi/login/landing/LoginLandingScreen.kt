/*
 * Hosts LoginLandingView inside a Material3 Scaffold that supplies a snackbar host, the theme
 * background and inner padding. The SnackbarHostState is created here and passed down, so
 * snackbars shown by the view appear in this Scaffold's host.
 */
package ai.inflection.pi.login.landing

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.compose.ui.Modifier
import io.sentry.compose.SentryModifier.sentryTag

@Composable
fun LoginLandingScreen(
    viewModel: LoginLandingViewModel,
    navController: NavController
) {
    // remember keeps the same host state across recompositions, so queued snackbars are not lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collection runs only while the lifecycle is at least STARTED.
    viewModel.viewState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier.sentryTag("LoginLandingNavView"),
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.sentryTag("LoginLandingNavView")
            )
        },
        containerColor = ThemeColors.background,
        contentColor = Color.Unspecified
    ) { padding ->
        LoginLandingView(
            viewModel = viewModel,
            modifier = Modifier.sentryTag("LoginLandingNavView").padding(padding),
            navController = navController,
            snackbarHostState = snackbarHostState
        )
    }
}
