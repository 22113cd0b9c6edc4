/*
 * Lets Compose restart SupportRequestFormScreen's scope by calling the screen again with the
 * stored changed flags plus the low bit set. The flags argument passed to invoke is ignored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ai.inflection.pi.profile.helpAndFeedback

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recompose-scope restart block for SupportRequestFormScreen.
internal class HelpAndFeedbackScreenContent2(private val changed: Int) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, flags: Int) {
        SupportRequestFormScreen(composer, updateChangedFlags(changed or 1))
    }
}
