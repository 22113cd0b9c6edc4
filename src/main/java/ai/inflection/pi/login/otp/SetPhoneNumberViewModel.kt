package ai.inflection.pi.login.otp

import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.login.LoginConfig
import ai.inflection.pi.phonenumber.Country
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import api.AuthService
import retrofit2.Retrofit
import java.util.Locale

class SetPhoneNumberViewModel(
    retrofit: Retrofit,
    val analytics: AnalyticsSink,
    val loginSessionDataManager: LoginConfig
) : ViewModel() {

    /**
     * ReenterPhoneNumberView replaces this default with a retry prompt.
     */
    val subtitle = mutableStateOf("Please enter your phone number below:")
    /**
     * Matches the device locale's region against Country.isoCode, and falls back to
     * UNITED_STATES when the region is empty or has no matching Country.
     */
    val selectedCountry = mutableStateOf(
        Country.values().firstOrNull { it.isoCode == Locale.getDefault().country } ?: Country.UNITED_STATES
    )
    val phoneNumberInput = mutableStateOf(TextFieldValue())
    val isSubmitting = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    val showRetry = mutableStateOf(false)

    val api = retrofit.create(AuthService::class.java)

    /**
     * Configuration for phone number screen
     */
    var config: SetPhoneNumberConfig = SetPhoneNumberConfig(false)
}
