/*
 * Immutable screen state: title and body text, plus flags for buttons and loading.
 */
package ai.inflection.pi.login.landing

data class LoginLandingViewState(
    val title: String,
    val body: String,
    val showBackButton: Boolean,
    val showNotNowButton: Boolean,
    val isGoogleLoginLoading: Boolean,
    val showFacebookLogin: Boolean
)
