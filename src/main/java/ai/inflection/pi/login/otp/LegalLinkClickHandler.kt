/*
 * Maps a tapped legal-link identifier to its page and opens it through the view model's urlOpener,
 * using the held context.
 */
package ai.inflection.pi.login.otp

import android.content.Context

internal class LegalLinkClickHandler(
    private val viewModel: SetOTPViewModel,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(identifier: String) {
        // An identifier other than these two matches no branch, so nothing is opened.
        when (identifier) {
            "TERMS_OF_SERVICE" -> {
                viewModel.urlOpener.open(context, "https://legal.example/privacy-policy#terms-of-service")
            }
            "PRIVACY_POLICY" -> {
                viewModel.urlOpener.open(context, "https://legal.example/privacy-policy")
            }
        }
    }
}
