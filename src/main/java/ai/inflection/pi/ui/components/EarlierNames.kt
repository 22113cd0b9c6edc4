/*
 * Lets callers keep using alternative names and parameter lists for the shared text, button, icon,
 * sheet and bar components by forwarding each call to the current component. Where a wrapper takes
 * several parameters for the same thing, it forwards the first non-null one in a fixed order and
 * falls back to a default. The overloads near the end reorder or rename parameters and are picked
 * only by calls that name those parameters.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import typography.AppTypography

// Earlier names of the shared components; each passes its arguments on unchanged.

typealias PiButtonStyle = PIButtonStyle

/**
 * style wins over textStyle. When both are null the text uses AppTypography.Body, so a call giving
 * only text draws body text.
 */
@Composable
fun PiText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, style: AppTypography? = null, textStyle: AppTypography? = null, textAlign: TextAlign? = null, textDecoration: TextDecoration? = null, maxLines: Int? = null) =
    showPiText(modifier, text, color, style ?: textStyle ?: AppTypography.Body, textAlign = textAlign, textDecoration = textDecoration, maxLines = maxLines)

/**
 * variant is the typography. Besides it only the alignment is passed, so decoration, line limit
 * and overflow keep the target's defaults.
 */
@Composable
fun PiTexts(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, variant: AppTypography, textAlign: TextAlign? = null) =
    showPiText(modifier, text, color, variant, textAlign = textAlign)

/**
 * Passes only modifier, text, colour and style, so every other option keeps the target's default.
 */
@Composable
fun ThemedText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, style: AppTypography) =
    showPiText(modifier, text, color, style)

/**
 * Like ThemedText, but it also passes the decoration, for example to underline the text.
 */
@Composable
fun StyledText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, style: AppTypography, textDecoration: TextDecoration? = null) =
    showPiText(modifier, text, color, style, textDecoration = textDecoration)

/**
 * Takes an AppTypography rather than a Compose TextStyle, and alignment is its only extra option.
 */
@Composable
fun Text(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, style: AppTypography, textAlign: TextAlign? = null) =
    showPiText(modifier, text, color, style, textAlign = textAlign)

/**
 * All four leading parameters are required here, unlike the other text wrappers. Only the overflow
 * is passed on besides them.
 */
@Composable
fun showErrorText(modifier: Modifier, text: String, color: Color, style: AppTypography, overflow: TextOverflow? = null) =
    showPiText(modifier, text, color, style, overflow = overflow)

/**
 * This resolves to a showErrorText that takes only text, because the one above has no defaults for
 * modifier, color and style.
 */
@Composable
fun PiErrorSnack(text: String) = showErrorText(text)

/**
 * Argument order is kept, so the optional Compose textStyle reaches the target as its last
 * argument.
 */
@Composable
fun PiTextLink(segments: List<TextSegment>, onLinkClicked: (String) -> Unit, modifier: Modifier = Modifier, style: AppTypography, textColor: Color, linkTextColor: Color? = null, textStyle: TextStyle? = null) =
    showTextWithLinks(segments, onLinkClicked, modifier, style, textColor, linkTextColor, textStyle)

/**
 * Border and single-line mode both stay off unless the caller turns them on.
 */
@Composable
fun PiStringTextField(value: String, onValueChange: (String) -> Unit, modifier: Modifier, keyboardOptions: KeyboardOptions, withBorder: Boolean = false, singleLine: Boolean = false) =
    PiTextField(value, onValueChange, modifier, keyboardOptions, withBorder, singleLine)

/**
 * style wins over buttonStyle, and PIButtonStyle.Primary is the fallback. Padding defaults to 39
 * dp horizontally and 18 dp vertically.
 */
@Composable
fun PrimaryButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, isLoading: Boolean = false, enabled: Boolean = true, style: PIButtonStyle? = null, buttonStyle: PIButtonStyle? = null, contentPadding: PaddingValues = PaddingValues(horizontal = 39.dp, vertical = 18.dp), isLastIcon: Boolean = false) =
    PiButton(modifier, text, onClick, isLoading, enabled, style ?: buttonStyle ?: PIButtonStyle.Primary, contentPadding)

/**
 * The call is fully qualified because inside this object the short name showPiText would resolve
 * to the member itself.
 */
object PiTexts {
    // Only modifier, text, colour and style are forwarded.
    @Composable
    fun showPiText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, style: AppTypography) =
        ai.inflection.pi.ui.components.showPiText(modifier, text, color, style)
}

/**
 * The package-qualified name sends the call to the top-level PiButton rather than back into this
 * member.
 */
object PrimaryButtons {
    /**
     * Here style has no default and must be given.
     */
    @Composable
    fun PiButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, isLoading: Boolean = false, enabled: Boolean = true, style: PIButtonStyle, contentPadding: PaddingValues = PaddingValues(horizontal = 39.dp, vertical = 18.dp)) =
        ai.inflection.pi.ui.components.PiButton(modifier, text, onClick, isLoading, enabled, style, contentPadding)
}

/**
 * icon is forwarded as resourceId. Colour and size default to ThemeColors.Primary and
 * DefaultIconSize.
 */
@Composable
fun AppIconButton(modifier: Modifier = Modifier, icon: Int, contentDescription: String, onClick: () -> Unit, iconColor: Color = ThemeColors.Primary, size: Dp = DefaultIconSize) =
    CircleIconButton(modifier, resourceId = icon, contentDescription = contentDescription, onClick = onClick, iconColor = iconColor, size = size)

/**
 * Same as AppIconButton, with the drawable named iconRes.
 */
@Composable
fun PiIconButton(modifier: Modifier = Modifier, iconRes: Int, contentDescription: String, onClick: () -> Unit, iconColor: Color = ThemeColors.Primary, size: Dp = DefaultIconSize) =
    CircleIconButton(modifier, resourceId = iconRes, contentDescription = contentDescription, onClick = onClick, iconColor = iconColor, size = size)

/**
 * When a caller gives both icon and id, id wins because only id is forwarded. A size of 24 becomes
 * 24.dp, and a null size becomes DefaultIconSize.
 */
object IconButtons {
    /** Callers name the drawable either icon or id, the icon colour tint, and the size in dp. */
    @Composable
    fun CircleIconButton(modifier: Modifier = Modifier, icon: Int = 0, id: Int = icon, contentDescription: String, onClick: () -> Unit, tint: Color = ThemeColors.Primary, size: Int? = null, contentAlignmentInHitBox: Alignment = Alignment.Center) =
        ai.inflection.pi.ui.components.CircleIconButton(modifier, id, contentDescription, onClick, tint, size?.dp ?: DefaultIconSize, contentAlignmentInHitBox = contentAlignmentInHitBox)
}

/** The same call with the typography named textStyle, font or fontSize, and the colour color, textColor or fontColor. */
@Composable
fun showPiText(modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textColor: Color? = null, fontColor: Color? = null, textStyle: AppTypography? = null, font: AppTypography? = null, fontSize: AppTypography? = null, fontStyle: FontStyle? = null, textAlign: TextAlign? = null, textDecoration: TextDecoration? = null, maxLines: Int? = null, overflow: TextOverflow? = null) =
    showPiText(modifier, text, textColor ?: fontColor ?: color, textStyle ?: font ?: fontSize ?: AppTypography.Body, fontStyle, textAlign, textDecoration, maxLines = maxLines, overflow = overflow)

/**
 * textStyle is passed as the target's style parameter, and the link colour is passed through by
 * name.
 */
@Composable
fun showTextWithLinks(segments: List<TextSegment>, onLinkClicked: (String) -> Unit, modifier: Modifier = Modifier, textStyle: AppTypography, textColor: Color, linkTextColor: Color? = null) =
    showTextWithLinks(segments, onLinkClicked, modifier, style = textStyle, textColor = textColor, linkTextColor = linkTextColor)

/**
 * With no other values given, the sheet has no title and uses the outlined button style.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(sheetState: SheetState, onDismissRequest: () -> Unit, title: String? = null, text: String, buttonText: String, buttonStyle: PIButtonStyle = PIButtonStyle.Outlined, onTap: () -> Unit) =
    BottomSheetWithTextAndButton(sheetState, onDismissRequest, title, text, buttonText, buttonStyle, onTap)

/**
 * Forwards to NavigationBar. The back button shows unless showBackButton is false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PanelTopBar(title: String, onBackClick: () -> Unit, scrollBehavior: TopAppBarScrollBehavior, showBackButton: Boolean = true) =
    NavigationBar(title, onBackClick, scrollBehavior, showBackButton)

// The overloads below take their parameters in another order, so they differ in type from the
// original functions and only calls that name these parameters reach them.

@Composable
fun showPiText(text: String, textColor: Color, style: AppTypography, modifier: Modifier = Modifier, textAlign: TextAlign? = null, maxLines: Int? = null, overflow: TextOverflow? = null) =
    showPiText(modifier, text, textColor, style, textAlign = textAlign, maxLines = maxLines, overflow = overflow)

/** PiText with a Compose TextStyle: every field of it reaches the Text. */
@Composable
fun PiText(style: TextStyle, modifier: Modifier = Modifier, text: String, color: Color = Color.Unspecified, textAlign: TextAlign? = null, textDecoration: TextDecoration? = null) =
    showPiText(modifier, text, color, AppTypography(), textAlign = textAlign, textDecoration = textDecoration, textStyle = style)

/**
 * Text is named txt here. Only modifier, text, colour and style are passed, so the rest keep their
 * defaults.
 */
@Composable
fun showPiText(txt: String, color: Color, style: AppTypography, modifier: Modifier = Modifier) =
    showPiText(modifier, txt, color, style)

/**
 * linkColor defaults to linkTextColor, and linkColor is what gets forwarded. A caller who sets
 * both therefore gets linkColor, and one who sets only linkTextColor still has it applied.
 */
@Composable
fun showTextWithLinks(style: AppTypography, segments: List<TextSegment>, onLinkClicked: (String) -> Unit, modifier: Modifier = Modifier, color: Color, linkTextColor: Color? = null, linkColor: Color? = linkTextColor, textStyle: TextStyle? = null) =
    showTextWithLinks(segments, onLinkClicked, modifier, style, color, linkColor, textStyle)

/**
 * Same as the positional PiButton, with the style named buttonStyle and the same 39 by 18 dp
 * default padding.
 */
@Composable
fun PiButton(text: String, onClick: () -> Unit, buttonStyle: PIButtonStyle, modifier: Modifier = Modifier, isLoading: Boolean = false, enabled: Boolean = true, contentPadding: PaddingValues = PaddingValues(horizontal = 39.dp, vertical = 18.dp)) =
    PiButton(modifier, text, onClick, isLoading, enabled, buttonStyle, contentPadding)

/**
 * The style is named type and enabled is named isEnabled. The padding is left to the target's
 * default.
 */
@Composable
fun PiButton(type: PIButtonStyle, text: String, onClick: () -> Unit, modifier: Modifier = Modifier, isLoading: Boolean = false, isEnabled: Boolean = true) =
    PiButton(modifier, text, onClick, isLoading, isEnabled, type)

/**
 * iconColor and size use the same defaults as the target button, so leaving them out gives the
 * same result.
 */
@Composable
fun CircleIconButton(icon: Int, contentDescription: String, onClick: () -> Unit, modifier: Modifier = Modifier, iconColor: Color = ThemeColors.Primary, size: Dp = DefaultIconSize, contentAlignmentInHitBox: Alignment = Alignment.Center) =
    CircleIconButton(modifier, icon, contentDescription, onClick, iconColor, size, contentAlignmentInHitBox = contentAlignmentInHitBox)

/**
 * size is a plain Int turned into dp. The icon colour and alignment keep the target's defaults.
 */
@Composable
fun CircleIconButton(imageId: Int, contentDescription: String, onClick: () -> Unit, size: Int, modifier: Modifier = Modifier) =
    CircleIconButton(modifier, imageId, contentDescription, onClick, size = size.dp)

/**
 * Both names refer to the same type, so code written against either one compiles.
 */
typealias SliderComponent = SliderComponents
