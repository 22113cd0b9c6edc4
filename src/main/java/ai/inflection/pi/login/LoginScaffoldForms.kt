package ai.inflection.pi.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

/** LoginScaffold with the page title named headingText (parameters in another order, so calls name them). */
@Composable
fun <ViewModel> LoginScaffold(
    viewModel: ViewModel,
    headingText: String,
    navController: NavController,
    showBackButton: Boolean = true,
    childViewBuilder: @Composable (modifier: Modifier, viewModel: ViewModel, navController: NavController) -> Unit,
) = LoginScaffold(headingText, viewModel, navController, showBackButton, childViewBuilder)
