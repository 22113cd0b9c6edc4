/*
 * Renders the phone-number step of login as a scrolling column with intro content, a country-aware
 * number field and a Continue button. A country picker sheet is overlaid while the view model's
 * isSubmitting flag is set. All state lives in SetPhoneNumberViewModel, so this composable only
 * reads those values and writes them from callbacks. On Continue, the typed number is formatted
 * for the selected country's ISO code and joined with its dial code. The result is stored on the
 * login session manager and submitted in a background coroutine.
 */
package ai.inflection.pi.login.otp

import ai.inflection.pi.discover.DiscoverStringConcat
import ai.inflection.pi.phonenumber.Country
import ai.inflection.pi.phonenumber.CountryPickerSheet
import ai.inflection.pi.phonenumber.PhoneNumberInput
import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PiModalBottomSheet
import ai.inflection.pi.ui.theme.ThemeColors
import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import io.sentry.compose.SentryModifier.sentryTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneNumberScreen(
    viewModel: SetPhoneNumberViewModel,
    navController: NavController,
    modifier: Modifier
) {
    LazyColumn(
        modifier = Modifier.sentryTag("SetPhoneNumberView").then(modifier
            .fillMaxSize()
            .padding(24.dp)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        item {
            SetPhoneNumberContent(viewModel = viewModel)
        }
        // Tapping the country selector sets isSubmitting, the flag that opens the country picker
        // sheet at the end of this function. Any edit to the number clears the current error
        // message.
        item {
            // Phone number input field
            PhoneNumberInput(
                selectedCountry = viewModel.selectedCountry,
                inputNumber = viewModel.phoneNumberInput,
                onSelectCountry = {
                    viewModel.isSubmitting.value = true
                },
                onNumberChange = { viewModel.errorMessage.value = null },
                error = viewModel.errorMessage.value,
                modifier = Modifier.sentryTag("<anonymous>").then(Modifier
                    .fillMaxWidth(1f)))
        }
        // The tap formats the current text with PhoneNumberUtils for the selected ISO code. A null
        // result sets only the error shown under the field, and no request is sent. The button is
        // enabled only for non-blank input and shows loading while showRetry is true.
        item {
            // Submit button for the entered phone number
            PiButton(
                modifier = Modifier.sentryTag("<anonymous>").then(Modifier
                    .widthIn(max = 353.dp)
                    .fillMaxWidth(1f)),
                text = "Continue",
                onClick = {
                    val tapTarget =
                        viewModel.phoneNumberInput.value.text
                    val formattedPhoneNumber =
                        PhoneNumberUtils.formatNumber(
                            tapTarget,
                            viewModel.selectedCountry.value.isoCode
                        )
                    if (formattedPhoneNumber == null) {
                        viewModel.errorMessage.value =
                            "Invalid Phone Number"
                    } else {
                        val phone =
                            DiscoverStringConcat.concatTwo(
                                viewModel
                                    .selectedCountry
                                    .value
                                    .dialCode,
                                formattedPhoneNumber
                            )
                        // The number is saved on the session manager before the coroutine is
                        // launched, so it is already set when submitPhoneNumberCoroutine runs.
                        viewModel.loginSessionDataManager.phoneNumber =
                            phone
                        viewModel.showRetry.value = true
                        // The submission runs in viewModelScope on Dispatchers.IO, so it is tied
                        // to the view model rather than to this composition. The NavController is
                        // handed to the coroutine along with the phone string.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO
                        ) {
                            viewModel.submitPhoneNumberCoroutine(
                                phone,
                                navController
                            )
                        }
                    }
                },
                isLoading = viewModel.showRetry.value,
                enabled = viewModel
                    .phoneNumberInput
                    .value
                    .text
                    .isNotBlank(),
                style = PIButtonStyle.Primary
            )
        }
    }

    if (viewModel.isSubmitting.value) {
        // Passing true skips the partially expanded state, so the sheet opens fully expanded.
        val sheetState = rememberModalBottomSheetState(true)
        // Dismissing the sheet or picking a country both clear isSubmitting, which removes the
        // sheet. A selection also replaces selectedCountry, which the input field and the next
        // formatting call read.
        PiModalBottomSheet(
            onDismissRequest = {
                viewModel.isSubmitting.value = false
            },
            modifier = Modifier.sentryTag("SetPhoneNumberView")
                .then(Modifier.padding(top = 24.dp)),
            sheetState = sheetState,
            containerColor = ThemeColors.Background,
            content = {
                val countries = Country.values().toList()
                CountryPickerSheet(
                    modifier = Modifier.sentryTag("SetPhoneNumberView")
                        .then(Modifier
                            .fillMaxWidth(1f)
                            .padding(bottom = 8.dp)),
                    countries = countries,
                    selectedCountry = viewModel.selectedCountry.value,
                    onSelection = {
                        viewModel.selectedCountry.value = it
                        viewModel.isSubmitting.value = false
                    }
                )
            }
        )
    }
}
