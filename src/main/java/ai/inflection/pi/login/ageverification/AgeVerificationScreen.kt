/*
 * Builds the age step. An optional error sits above the age gate, and below it are the name field
 * and the terms checkbox. The agreement state lives in this composable, and the name lives in the
 * view model. When the gate's Continue is pressed, both are gathered with the chosen age into the
 * parameters for the view model.
 */
package ai.inflection.pi.login.ageverification

import ai.inflection.pi.ageGate.AgeGateContent
import ai.inflection.pi.ui.components.PiStringTextField
import ai.inflection.pi.ui.components.showErrorText
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

/**
 * Age step of the login flow: the age gate's choice and Continue button, with the name the user
 * goes by ([AgeVerificationViewModel.nameInput], sent as the new user's first name) and the terms
 * to agree to, handed to [AgeVerificationViewModel.onAgeAndTermsSelected], which creates the user and routes on.
 */
@Composable
fun AgeVerificationScreen(
    viewModel: AgeVerificationViewModel,
    navController: NavController,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the checkbox state across configuration changes; it starts unchecked.
    var agreed by rememberSaveable { mutableStateOf(false) }
    Column(modifier) {
        // The error appears only while the view model holds a message.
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
                        hasAgreedToTerms = agreed,
                        navController = navController,
                        userIdentifier = null,
                        onAgeVerificationComplete = null,
                    )
                )
            },
            modifier = Modifier.weight(1f),
        )
        Column(Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) {
            Text(text = "What name do you go by?")
            PiStringTextField(
                value = viewModel.nameInput.value.text,
                onValueChange = { viewModel.nameInput.value = TextFieldValue(it) },
                modifier = Modifier.fillMaxWidth(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                singleLine = true,
            )
            AgeVerificationCheckBox("I agree to the Terms of Service and Privacy Policy", agreed) { agreed = it }
        }
    }
}
