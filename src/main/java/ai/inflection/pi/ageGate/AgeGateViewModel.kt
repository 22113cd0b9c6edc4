/*
 * Holds the age gate's API client and its Compose-observable loading and error state, which this
 * package's extension functions read and update.
 */
package ai.inflection.pi.ageGate

import ai.inflection.pi.analytics.AnalyticsSink
import ai.inflection.pi.settings.UserSettingsManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.AuthService
import retrofit2.Retrofit

class AgeGateViewModel(
    retrofit: Retrofit,
    val analytics: AnalyticsSink,
    val userSettingsManager: UserSettingsManager
) : ViewModel() {
    val api = retrofit.create(AuthService::class.java)

    val isLoading = mutableStateOf(false)
    /**
     * Null means there is no error to show.
     */
    val errorMessage = mutableStateOf<String?>(null)
}
