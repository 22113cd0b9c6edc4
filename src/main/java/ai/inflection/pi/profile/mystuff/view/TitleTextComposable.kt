/*
 * Composable content that shows the given title through showPiText in grey, using medium 18 sp
 * type with slightly negative letter spacing.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

class TitleTextComposable(private val enterTitle: String) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The same skip check as the other content lambdas: with unchanged inputs and a skipping
        // composer, nothing is redrawn.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The letter spacing of -0.36 sp is 2 percent of the 18 sp font size, which tightens
            // the title slightly.
            showPiText(Modifier.sentryTag("ToDoScreenn"), enterTitle, ThemeColors.Grey3, AppTypography(AppFonts.MediumFontFamily, 18.sp, FontWeight.Medium, letterSpacing = (-0.36).sp), null, null, null, null, null, null, composer, 384, 1009)
        }
    }
}
