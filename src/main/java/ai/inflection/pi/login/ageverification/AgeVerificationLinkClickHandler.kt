/*
 * Opens the link behind a tap in annotated text: for the tapped character offset, the URI stored
 * in a TERMS or PRIVACY string annotation covering it is passed to the UriHandler.
 */
package ai.inflection.pi.login.ageverification

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString

class AgeVerificationLinkClickHandler(
    private val annotatedText: AnnotatedString,
    private val uriHandler: UriHandler
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Check if the clicked position has a TERMS annotation
        annotatedText.getStringAnnotations("TERMS", offset, offset)
            .firstOrNull()?.let { annotation ->
                uriHandler.openUri(annotation.item)
            }

        // This lookup runs even when a TERMS link was found, so if both tags cover the offset,
        // both URIs open, TERMS first.
        annotatedText.getStringAnnotations("PRIVACY", offset, offset)
            .firstOrNull()?.let { annotation ->
                uriHandler.openUri(annotation.item)
            }
    }
}
