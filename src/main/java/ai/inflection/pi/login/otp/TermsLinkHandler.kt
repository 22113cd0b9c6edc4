/*
 * Maps a tapped terms link identifier to its web address and opens it through the view model's
 * urlOpener, using the stored context.
 */
package ai.inflection.pi.login.otp

import android.content.Context

internal class TermsLinkHandler(viewModel: SetNameViewModel, context: Context) : Function1<String, Unit> {
    private final val context: Context = context

    private final val viewModel: SetNameViewModel = viewModel

    public override fun invoke(destination: String): Unit {
        val urlOpener = this.viewModel.urlOpener

        var url: String? = null
        // Matching is exact and case-sensitive, so "terms_of_service" leaves url null and nothing
        // opens.
        when {
          destination == "TERMS_OF_SERVICE" -> url = "https://app.example/privacy-policy#terms-of-service"
          destination == "PRIVACY_POLICY" -> url = "https://app.example/privacy-policy"
        }

        // Other link identifiers are ignored.
        if (url != null) {
          urlOpener.openUrl(this.context, url)
        }
    }
}
