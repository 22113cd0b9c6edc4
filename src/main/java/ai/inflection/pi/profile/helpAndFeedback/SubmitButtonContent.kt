/*
 * Produces the RowScope content for the submit button, choosing between a looping Lottie loading
 * animation and a text label. Loading takes precedence: when isLoading is true, the label is not
 * shown even if isSubmissionSuccessful is also true.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.t0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import typography.TextAppearance

/** Submit button content: a looping loading animation while sending, otherwise the button label. */
fun SubmitButtonContent(
    isLoading: Boolean,
    isSubmissionSuccessful: Boolean
): @Composable RowScope.() -> Unit = {
    if (isLoading) {
        // Because the value is delegated with by, composition can be null until the raw resource
        // has loaded, and until then the animation draws nothing.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_kitty_v2))
        // Int.MAX_VALUE iterations keep the animation repeating for as long as loading lasts.
        LottieAnimation(
            composition = composition,
            modifier = t0_2.q(t0_2.f(Modifier, 20f), 20f),
            iterations = Int.MAX_VALUE,
        )
    } else {
        // For example, isLoading false with isSubmissionSuccessful false shows Submit request;
        // with isSubmissionSuccessful true it shows Request submitted.
        val buttonText = if (isSubmissionSuccessful) "Request submitted" else "Submit request"
        showPiText(
            text = buttonText,
            color = ThemeColors.Surface,
            style = TextAppearance(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.12).sp
            )
        )
    }
}
