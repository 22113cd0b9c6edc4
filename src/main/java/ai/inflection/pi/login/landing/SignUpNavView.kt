package ai.inflection.pi.login.landing

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.k0_2
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.m_2

@Composable
fun SignUpNavView(viewModel: LoginLandingViewModel, navController: m_2) {
    // remember keeps one host across recompositions; SignUpView and the Scaffold must share this
    // instance.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collection pauses while the lifecycle is below STARTED and resumes after.
    val message by viewModel.snackbarFlow.collectAsStateWithLifecycle()

    Scaffold(
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        containerColor = ThemeColors.Background,
        contentColor = k0_2.i
    ) { padding ->
        SignUpView(
            viewModel = viewModel,
            modifier = Modifier.padding(padding),
            navController = navController,
            snackbarHostState = snackbarHostState
        )
    }
}
