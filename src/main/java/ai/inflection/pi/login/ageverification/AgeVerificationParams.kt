package ai.inflection.pi.login.ageverification

import androidx.navigation.NavController

/**
 * Parameters for age verification processing
 */
data class AgeVerificationParams(
    val ageOption: AgeOption?,
    val selectedAge: Boolean? = null,
    val hasAgreedToTerms: Boolean = true,
    val navController: NavController,
    val userIdentifier: String?,
    val shareData: Boolean? = false,
    val shareVoiceData: Boolean? = false,
    val onAgeVerificationComplete: ((Boolean) -> Unit)?
)
