/*
 * Holds fixed Compose content lambdas for the help and feedback screen: two teal button labels
 * with a RowScope receiver and four hint-coloured field labels. Because they are object
 * properties, each lambda is created once and shared by every caller.
 */
package ai.inflection.pi.profile.helpAndFeedback

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import typography.TextAppearance

/**
 * Shared content lambdas for the help and feedback buttons and form fields.
 */
object HelpAndFeedbackComposables {

    /**
     * This text style is the same as shareFeedbackButtonLambda's, so a style change must be made
     * in both places.
     */
    val requestHelpButtonLambda: @Composable RowScope.() -> Unit = {
        showPiText(
            text = "Request help",
            color = ThemeColors.Teal,
            style = TextAppearance(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.14).sp
            )
        )
    }

    val shareFeedbackButtonLambda: @Composable RowScope.() -> Unit = {
        showPiText(
            text = "Share your feedback",
            color = ThemeColors.Teal,
            style = TextAppearance(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = (-0.14).sp
            )
        )
    }

    /**
     * Field labels take no receiver, so they fit any plain composable slot; all four use
     * ThemeColors.Hint and differ only in their text.
     */
    val emailFollowUpFieldLambda: @Composable () -> Unit = {
        Text("Email address for follow-up", color = ThemeColors.Hint)
    }

    val requestSummaryFieldLambda: @Composable () -> Unit = {
        Text("Brief summary of request", color = ThemeColors.Hint)
    }

    val requestDetailsFieldLambda: @Composable () -> Unit = {
        Text("Details about request", color = ThemeColors.Hint)
    }

    val selectOneFieldLambda: @Composable () -> Unit = {
        Text("Select one", color = ThemeColors.Hint)
    }

}
