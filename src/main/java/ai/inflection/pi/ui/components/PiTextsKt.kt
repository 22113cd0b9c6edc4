package ai.inflection.pi.ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import typography.AppTypography
import ai.inflection.pi.ui.theme.ThemeColors

/**
 * Error text always uses the Orange theme color and body typography, with no line limit.
 */
@Composable
fun showErrorText(text: String) {
    showPiText(
        text = text,
        color = ThemeColors.Orange,
        style = AppTypography.body
    )
}

@Composable
fun showPiText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = Color.Unspecified,
    style: AppTypography,
    fontStyle: FontStyle? = null,
    textAlign: TextAlign? = null,
    textDecoration: TextDecoration? = null,
    textStyle: TextStyle = LocalTextStyle.current,
    maxLines: Int? = null,
    overflow: TextOverflow? = null,
) {
    // The AppTypography values are passed as explicit parameters, so they override the same fields
    // in textStyle. textStyle only supplies whatever those parameters leave unset.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = style.fontSize,
        fontStyle = fontStyle,
        fontWeight = style.fontWeight,
        fontFamily = style.fontFamily,
        letterSpacing = style.letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = style.lineHeight,
        overflow = overflow ?: TextOverflow.Ellipsis,
        maxLines = maxLines ?: Int.MAX_VALUE, // Defaults to no max
        style = textStyle,
    )
}

/**
 * Composable to display text with clickable links using ClickableText.
 *
 * @param segments The list of TextSegment objects defining the content.
 * @param onLinkClicked Callback invoked with the link's identifier when a link is clicked.
 * @param modifier Compose modifier for layout customization.
 * @param style The typography applied to every segment.
 * @param textColor The color for non-link text.
 * @param linkTextColor The color for link text. Defaults to Teal from ThemeColors.
 * @param textStyle The base TextStyle for the whole text; TextStyle.Default when null.
 */
@Composable
fun showTextWithLinks(
    segments: List<TextSegment>,
    onLinkClicked: (String) -> Unit, // Takes the link's identifier
    modifier: Modifier = Modifier,
    style: AppTypography,
    textColor: Color,
    linkTextColor: Color? = null,
    textStyle: TextStyle? = null,
) {
    // Spans are appended in list order, so each segment starts at the total length of the segments
    // before it. The click handler relies on each TextLink's startIndex and endIndex matching
    // these offsets. For example, DefaultText "Read " followed by TextLink "terms" needs
    // startIndex 5 and endIndex 10. Offset 10 falls outside the link because the end is exclusive.
    val annotatedString = buildAnnotatedString {
        segments.forEach { segment ->
            when (segment) {
                is TextSegment.DefaultText -> {
                    // Only the color, size and family from style are applied here. Its weight,
                    // letter spacing and line height are not.
                    withStyle(SpanStyle(
                        color = textColor,
                        fontSize = style.fontSize,
                        fontFamily = style.fontFamily,
                    )) {
                        append(segment.content)
                    }
                }

                is TextSegment.TextLink -> {
                    val linkColor = linkTextColor ?: ThemeColors.Teal // Default to Teal if not specified
                    // Push style for the link, including underline
                    withStyle(SpanStyle(
                        color = linkColor,
                        fontSize = style.fontSize,
                        fontFamily = style.fontFamily,
                        textDecoration = TextDecoration.Underline
                    )) {
                        append(segment.content)
                    }
                }
            }
        }
    }

    // Use ClickableText to detect clicks and map them back to the TextLink segments
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle ?: TextStyle.Default, // Falls back to TextStyle.Default when no style is given
        onClick = { offset ->
            // Find the TextLink segment whose character range contains the clicked offset
            segments
                .filterIsInstance<TextSegment.TextLink>()
                .firstOrNull { link -> link.startIndex <= offset && link.endIndex > offset }
                ?.let { link ->
                    onLinkClicked(link.identifier)
                }
        }
    )
}
