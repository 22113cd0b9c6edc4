package ai.inflection.pi.richtext

import androidx.compose.foundation.shape.RoundedCornerShape
import shape.CornerDpUtils
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.messaging.views.dpToPx
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.halilibo.richtext.ui.CodeBlockStyle
import com.halilibo.richtext.ui.RichTextScope
import com.halilibo.richtext.ui.RichTextStyle
import com.halilibo.richtext.ui.TableStyle
import com.halilibo.richtext.ui.material3.RichText
import com.halilibo.richtext.ui.string.RichTextStringStyle
import typography.AppTypography

// ===== TEXT STYLES FOR RICHTEXT =====

/**
 * Base text style for body text - line height 27.55sp, letter spacing -0.01em.
 */
val baseTextStyle = AppTypography.Base.copy(
    lineHeight = TextUnit(27.55f, TextUnitType.Sp),
    letterSpacing = (-0.01).em
)

/**
 * H1 style - 48sp, line height 45.6sp, letter spacing -0.02em.
 */
val h1Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 48.sp,
    lineHeight = 45.6.sp,
    letterSpacing = (-0.02).em
)

/**
 * H2 style - 40sp, line height 40sp, letter spacing -0.015sp.
 */
val h2Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 40.sp,
    lineHeight = 40.sp,
    letterSpacing = (-0.015).sp
)

/**
 * H3 style - 32sp, line height 30.4sp, letter spacing -0.01sp.
 */
val h3Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 32.sp,
    lineHeight = 30.4.sp,
    letterSpacing = (-0.01).sp
)

/**
 * H4 style - 28sp, line height 26.6sp, letter spacing -0.01sp.
 */
val h4Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 28.sp,
    lineHeight = 26.6.sp,
    letterSpacing = (-0.01).sp
)

/**
 * H5 style - 25sp, line height 23.75sp, letter spacing -0.01sp.
 */
val h5Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 25.sp,
    lineHeight = 23.75.sp,
    letterSpacing = (-0.01).sp
)

/**
 * H6 style - 22sp, line height 20.9sp, letter spacing -0.01sp.
 */
val h6Style = AppTypography(
    fontFamily = AppFonts.BoldFontFamily,
    fontSize = 22.sp,
    lineHeight = 20.9.sp,
    letterSpacing = (-0.01).sp
)

/**
 * CAPTION style - 14sp, line height 18.9sp.
 */
val captionStyle = AppTypography(
    fontFamily = AppFonts.LightFontFamily,
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal,
    lineHeight = 18.9.sp
)

// ===== RICHTEXT STYLING (for RichText library) =====

/**
 * Wraps [content] in RichText styled with the app's headings, inline code,
 * links, code blocks and tables.
 */
@Composable
fun PiRichText(
    modifier: Modifier = Modifier,
    content: @Composable RichTextScope.() -> Unit
) {
    // Read here because composition locals can't be read inside the remember lambda further down.
    val context = LocalContext.current
    
    // Inline code. The background is set on the span, so it is painted behind the code characters
    // themselves.
    val inlineCodeSpanStyle = SpanStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = captionStyle.fontFamily,
        background = ThemeColors.CodeBackground
    )
    
    // Links take the surrounding content color, so they differ from body text only through the
    // decoration.
    val linkStyle = SpanStyle(
        color = LocalContentColor.current,
        textDecoration = TextDecoration.Underline
    )
    
    // One dp in pixels, used as the table border width
    val pxPerDp = remember { dpToPx(1f, context).toFloat() }
    
    // Code blocks: 12dp rounded corners with a 1dp border
    val codeBlockModifier = Modifier
        .clip(CornerDpUtils.roundedShape(12.dp))
        .border(1.dp, ThemeColors.Border, CornerDpUtils.roundedShape(12.dp))
        .background(ThemeColors.CodeBlockBackground, RectangleShape)
    
    // Code block text reuses the caption font settings with its own color.
    val codeTextStyle = captionStyle.toTextStyle().copy(color = ThemeColors.CodeBlockText)
    
    val actionBarModifier = Modifier.background(ThemeColors.CodeBackground, RectangleShape)
    
    val actionBarTextStyle = TextStyle.Default.copy(
        color = ThemeColors.HeaderText,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = AppFonts.MediumFontFamily
    )
    
    // Arguments are positional and must follow the CodeBlockStyle constructor order; the default
    // padding is kept.
    val codeBlockStyle = CodeBlockStyle(
        codeTextStyle,
        codeBlockModifier,
        CodeBlockStyle.Default.padding,
        false,
        actionBarTextStyle,
        actionBarModifier
    )
    
    // The other string styles keep library defaults.
    val customStringStyle = RichTextStringStyle.Default.copy(
        codeStyle = inlineCodeSpanStyle,
        linkStyle = linkStyle
    )
    
    // Header and cells share the Table typography: the header changes only the color, and cells
    // change only the line height.
    val tableHeaderTextStyle = AppTypography.Table.toTextStyle().copy(color = ThemeColors.HeaderText)
    val tableCellTextStyle = AppTypography.Table.toTextStyle().copy(
        lineHeight = TextUnit(19.6f, TextUnitType.Sp)
    )
    
    // Tables: same rounded outline as code blocks
    val tableModifier = Modifier
        .clip(CornerDpUtils.roundedShape(12.dp))
        .border(1.dp, ThemeColors.Border, CornerDpUtils.roundedShape(12.dp))
    
    // Arguments are positional, so keep them in constructor order. The stroke width is in pixels,
    // so 1dp at density 3 gives 3.
    val tableStyle = TableStyle(
        tableHeaderTextStyle,
        tableCellTextStyle,
        ThemeColors.CodeBackground,
        null,
        ThemeColors.Border,
        pxPerDp,
        tableModifier
    )
    
    // Only headings, code blocks, tables and string styles are overridden; everything else comes
    // from RichTextStyle.Default.
    RichText(
        modifier = modifier,
        style = RichTextStyle.Default.copy(
            // Heading levels 0-5 map to h1-h6; other levels keep the given style
            headingStyle = { level, textStyle ->
                when (level) {
                    // These replace the incoming textStyle outright, so none of its attributes
                    // carry over to h1 through h6.
                    0 -> h1Style.toTextStyle()
                    1 -> h2Style.toTextStyle()
                    2 -> h3Style.toTextStyle()
                    3 -> h4Style.toTextStyle()
                    4 -> h5Style.toTextStyle()
                    5 -> h6Style.toTextStyle()
                    else -> textStyle
                }
            },
            codeBlockStyle = codeBlockStyle,
            tableStyle = tableStyle,
            stringStyle = customStringStyle
        )
    ) {
        // Content runs inside this RichText, so nested markdown picks up the styles above.
        content()
    }
}
