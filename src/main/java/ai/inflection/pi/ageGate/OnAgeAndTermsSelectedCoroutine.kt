/*
 * Handles an age choice: it tracks an analytics event, then creates the user with terms agreed and
 * the age flag. On success it saves the age status and finishes on the main thread; a failed
 * response or any exception ends in an error message.
 */
package ai.inflection.pi.ageGate

import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.login.ageverification.AgeOption
import ai.inflection.pi.login.networking.CreateUserRequest
import android.util.Log
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AgeGateViewModel.onAgeAndTermsSelectedCoroutine(
    ageOption: AgeOption,
    onAgeGateComplete: (Boolean) -> Unit
) {
    try {
        analytics.track(
            AnalyticsEvent(
                name = "age_verification_selected",
                properties = mapOf("age_option" to if (ageOption == AgeOption.OVER_18) "18_or_over" else "under_18")
            )
        )

        val isOver18 = ageOption == AgeOption.OVER_18
        val response = api.createUser(
            CreateUserRequest(
                null,
                null,
                null,
                ageVerified = isOver18,
                termsAgreed = true
            )
        )

        if (response is ApiResponse.Success) {
            userSettingsManager.setAgeVerificationStatus(isOver18)
            withContext(Dispatchers.Main) {
                onAgeGateCompleteCoroutine(
                    isOver18 = isOver18,
                    onAgeGateComplete = onAgeGateComplete
                )
            }
        } else {
            handleErrorCoroutine("Failed to verify age. Please try again.")
        }
    } catch (e: Exception) {
        // This catches an exception thrown by tracking, the request or saving the setting, and
        // shows a generic message.
        Log.e("AgeGate", "Error verifying age", e)
        handleErrorCoroutine("Something went wrong. Please try again.")
    }
}
