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
import io.sentry.compose.SentryModifier

@Composable
fun LoginLandingScreen(
    viewModel: LoginLandingViewModel,
    navController: NavController
) {
    // remember keeps one SnackbarHostState across recompositions, so the host and LoginLandingView
    // always share the same instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collecting makes this screen recompose on each new uiState while the lifecycle is at least
    // STARTED.
    viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = SentryModifier.a("LoginLandingNavView"),
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = SentryModifier.a("LoginLandingNavView")
            )
        },
        containerColor = ThemeColors.background,
        contentColor = Color.i
    ) { padding ->
        LoginLandingView(
            viewModel = viewModel,
            modifier = SentryModifier.a("LoginLandingNavView").padding(padding),
            navController = navController,
            snackbarHostState = snackbarHostState
        )
    }
}
