package ai.inflection.pi.login.ageverification

import ai.inflection.pi.ageGate.AgeGateContent
import ai.inflection.pi.ui.components.showErrorText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Age step of the login flow: the age gate's choice and Continue button, handed to
 * [AgeVerificationViewModel.onAgeAndTermsSelected], which creates the user and routes on.
 */
@Composable
fun AgeVerificationScreen(
    viewModel: AgeVerificationViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        viewModel.errorMessage.value?.let {
            Column(Modifier.padding(horizontal = 24.dp)) { showErrorText(it) }
        }
        AgeGateContent(
            isLoading = viewModel.isLoading.value,
            userIdentifier = null,
            onContinueClick = { ageOption ->
                viewModel.onAgeAndTermsSelected(
                    AgeVerificationParams(
                        ageOption = ageOption,
                        selectedAge = ageOption == AgeOption.OVER_18,
                        navController = navController,
                        userIdentifier = null,
                        onAgeVerificationComplete = null,
                    )
                )
            },
        )
    }
}
