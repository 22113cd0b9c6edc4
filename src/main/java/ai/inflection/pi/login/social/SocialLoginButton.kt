/*
 * Draws a pill-shaped sign-in button in Compose. While loading it shows a centered spinner;
 * otherwise it shows an optional left icon beside centered label text. SocialProviderButton turns
 * a SocialProvider into a fill color, a border flag and a logo drawable. It passes these, with the
 * caller's text color, to LoginButton, which builds the shape, colors and modifiers.
 */
package ai.inflection.pi.login.social

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors.Blue2
import ai.inflection.pi.ui.theme.ThemeColors.Neutral300
import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.PiTextStyle

@Composable
fun LoginButton(
  text: String,
  onClick: () -> Unit,
  isLoading: Boolean = false,
  buttonColor: Color,
  textColor: Color,
  showBorder: Boolean,
  @DrawableRes iconResId: Int? = null,
) {
  // Common button properties
  val buttonShape = RoundedCornerShape(100.dp)
  val buttonColors = ButtonDefaults.buttonColors(
    containerColor = buttonColor,
    contentColor = textColor,
    disabledContainerColor = Color.Transparent
  )
  val contentPadding = PaddingValues(16.dp)

  // Create modifiers
  val modifier = Modifier
    .heightIn(min = 56.dp)
    .widthIn(max = 353.dp)

  // Build the border modifier separately
  val borderModifier = if (showBorder) {
    // The outline uses the same 100.dp corner radius as buttonShape, so it follows the pill edge
    // exactly.
    Modifier.border(width = 1.dp, color = Neutral300, shape = RoundedCornerShape(100.dp))
  } else {
    // A bare Modifier adds nothing, so then() below leaves only the size constraints when no
    // border is wanted.
    Modifier
  }

  // The border is applied before the size constraints; clicks are ignored while loading
  Button(
    onClick = {
      if (!isLoading) {
        // Button is never disabled here, so taps still arrive while loading and are dropped by
        // this guard instead of being forwarded.
        onClick()
      }
    },
    modifier = borderModifier.then(modifier),
    shape = buttonShape,
    colors = buttonColors,
    contentPadding = contentPadding,
  ) {
    if (isLoading) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
      ) {
        // The spinner takes the place of both icon and label, so no text shows while loading.
        CircularProgressIndicator(
          modifier = Modifier.size(24.dp),
          color = Blue2
        )
      }
    } else {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
      ) {
        // Icon on the left (if provided)
        iconResId?.let {
          Icon(
            painter = painterResource(iconResId),
            contentDescription = null, // decorative icon
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
          )
          // This 12.dp gap exists only when an icon is present.
          Spacer(modifier = Modifier.width(12.dp))
        }

        // The text fills the width left after the icon and centers within it. Without an icon it
        // gets 8.dp start padding; with one it gets 0.dp, since the spacer already separates them.
        showPiText(
          text = text,
          modifier = Modifier
            .padding(start = if (iconResId != null) 0.dp else 8.dp)
            .fillMaxWidth(),
          style = PiTextStyle.ButtonLabel,
          textAlign = TextAlign.Center,
        )
      }
    }
  }
}


@Composable
fun SocialProviderButton(
  text: String,
  onClick: () -> Unit,
  provider: SocialProvider,
  isLoading: Boolean = false,
  color: Color,
) {
  // These when expressions have no else branch, so each must cover every SocialProvider case, and
  // a new provider needs an entry in all three.
  val buttonColor = when (provider) {
    SocialProvider.FACEBOOK -> Color(0xFF1877F2)
    SocialProvider.GOOGLE -> Color.White
  }

  // Google gets a border
  val showBorder = when (provider) {
    SocialProvider.FACEBOOK -> false
    SocialProvider.GOOGLE -> true
  }

  // Drawable resource ids of the provider logos
  val iconResId = when (provider) {
    SocialProvider.FACEBOOK -> R.drawable.ic_sign_in_provider_a
    SocialProvider.GOOGLE -> R.drawable.ic_sign_in_provider_b
  }

  // The caller's color sets only the label color; the fill, border and icon all come from the
  // provider.
  LoginButton(
    text = text,
    onClick = onClick,
    isLoading = isLoading,
    buttonColor = buttonColor,
    textColor = color,
    showBorder = showBorder,
    iconResId = iconResId
  )
}
