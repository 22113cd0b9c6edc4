/*
 * Shows the phone number screen again, with retry settings and a retry subtitle.
 */
package ai.inflection.pi.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

// Asks the user to enter the phone number again
@Composable
fun ReenterPhoneNumberView(viewModel: SetPhoneNumberViewModel, navController: NavController, modifier: Modifier) {
    // Keyed on Unit, so this runs once per entry into composition and not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.config = SetPhoneNumberConfig(true)
        viewModel.subtitle.value = "Let's try again. Please enter your phone number below:"
    }

    PhoneNumberScreen(viewModel, navController, modifier)
}
