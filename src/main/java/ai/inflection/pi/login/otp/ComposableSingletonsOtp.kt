package ai.inflection.pi.login.otp

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import typography.AppTypography

// Header row of the name entry list
val enterNameHeader: @Composable LazyItemScope.() -> Unit = {
    showPiText(
        text = "Please enter your name to create an account.",
        color = ThemeColors.primary,
        style = AppTypography.instructionStyle
    )
}
