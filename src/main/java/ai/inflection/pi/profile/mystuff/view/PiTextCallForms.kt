package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.ui.components.showPiText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import typography.AppTypography

// showPiText in the forms the views of this package call it (other app versions): the style as a
// Compose TextStyle, or the text as data. Each draws through showPiText. The
// leading parameter keeps them apart from showPiText's own positional form.

@Composable
internal fun showPiText(
    style: TextStyle,
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
) = showPiText(
    modifier = modifier,
    text = text,
    color = color,
    style = AppTypography(style.fontFamily, style.fontSize, style.fontWeight, style.lineHeight, style.letterSpacing),
    textAlign = textAlign,
    textDecoration = textDecoration,
)

@Composable
internal fun showPiText(
    data: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textStyle: AppTypography,
) = showPiText(modifier = modifier, text = data, color = color, style = textStyle)

@Composable
internal fun PiText(
    style: TextStyle,
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
) = showPiText(style, modifier, text, color, textAlign, textDecoration)
