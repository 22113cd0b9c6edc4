/*
 * Wraps the sign-up screen in a Material 3 Scaffold that supplies the theme background, an
 * unspecified content color and a snackbar host. It then gives SignUpView the scaffold's inner
 * padding and the same SnackbarHostState, so that view can show messages.
 */
package ai.inflection.pi.login.landing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

@Composable
fun SignUpNavView(viewModel: LoginLandingViewModel, navController: NavController) {
    // remember keeps one SnackbarHostState across recompositions; creating a new one on each
    // recomposition would lose any snackbar being shown.
    val snackbarHostState = remember { SnackbarHostState() }

    Scaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        containerColor = ThemeColors.Background,
        contentColor = Color.Unspecified
    ) { padding ->
        SignUpView(
            viewModel = viewModel,
            modifier = Modifier.padding(padding),
            navController = navController,
            snackbarHostState = snackbarHostState
        )
    }
}
