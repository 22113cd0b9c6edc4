/*
 * Renders a pill-shaped Material button whose colours, optional border and label styling come from
 * a PIButtonStyle, and which shows a spinner instead of the label while loading. A single
 * interaction source is given to the Button and also read for pressed state, which picks the
 * content colour. The ripple colour is supplied through a composition local that wraps the Button.
 */
package ai.inflection.pi.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * Upper bound on the button's width; narrower layouts shrink it.
 */
val PrimaryButtonWidth = 353.dp

/**
 * The opt-in covers the ripple configuration APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PiButton(
  modifier: Modifier = Modifier,
  text: String,
  onClick: () -> Unit,
  isLoading: Boolean = false,
  enabled: Boolean = true,
  style: PIButtonStyle,
  contentPadding: PaddingValues = PaddingValues(
    horizontal = 39.dp,
    vertical = 18.dp,
  ),
) {
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed by interactionSource.collectIsPressedAsState()

  CompositionLocalProvider(
    // The ripple takes the style's pressed container colour.
    LocalRippleConfiguration provides RippleConfiguration(color = style.pressedContainerColor)
  ) {
    // The pressed content colour applies only while pressed and only if the style defines one;
    // otherwise contentColor is used. Disabled content keeps contentColor, so disabling changes
    // only the container colour.
    val colors = ButtonDefaults.buttonColors(
      containerColor = style.containerColor,
      contentColor = style.pressedContentColor?.takeIf { isPressed } ?: style.contentColor,
      disabledContainerColor = style.disabledColor,
      disabledContentColor = style.contentColor,
    )

    val shape = RoundedCornerShape(100.dp)
    val borderModifier = when {
      // A border is drawn only when the style gives both colours; if either is null there is no
      // border at all, even while enabled.
      style.borderColor != null && style.disabledBorderColor != null -> {
        modifier.border(
          width = 1.5.dp,
          color = if (enabled) style.borderColor else style.disabledBorderColor,
          shape = shape,
        )
      }

      else -> modifier
    }
    // The caller's modifier is applied after the 353.dp width cap, then the border and a 56.dp
    // minimum height.
    val size = Modifier.widthIn(max = PrimaryButtonWidth).then(borderModifier.heightIn(min = 56.dp))

    // The button stays enabled while loading, but taps are dropped so onClick cannot fire twice
    // during work.
    Button(
      onClick = { if (!isLoading) onClick() },
      modifier = size,
      enabled = enabled,
      shape = shape,
      colors = colors,
      contentPadding = contentPadding,
      interactionSource = interactionSource,
    ) {
      if (isLoading) {
        // The spinner uses the plain contentColor, even while pressed.
        CircularProgressIndicator(
          modifier = Modifier.height(24.dp).width(24.dp),
          color = style.contentColor,
        )
      } else {
        showPiText(
          text = text,
          style = style.textStyle,
          textAlign = TextAlign.Center,
          textStyle = if (style == PIButtonStyle.Text) {
            TextStyle.Default.copy(textDecoration = TextDecoration.Underline)
          } else {
            TextStyle.Default
          }
        )
      }
    }
  }
}
