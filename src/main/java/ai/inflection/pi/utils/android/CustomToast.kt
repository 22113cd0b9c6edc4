/*
 * Shows a message banner at the top of its container that fades in and out with isVisible and asks
 * the caller to hide it after a delay. The caller owns the visibility flag: the fade follows
 * isVisible, and a coroutine keyed on that flag calls onDismiss once durationMillis has passed, so
 * the toast hides when the caller responds by setting isVisible to false.
 */
package ai.inflection.pi.utils.android

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import theme.TextStyles

/**
 * durationMillis is in milliseconds, so the default 5000 keeps the toast up about five seconds.
 * backgroundColor fills the rounded box and textColor applies only to the message.
 */
@Composable
fun CustomToast(
    message: String,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    backgroundColor: Color = Color.Black,
    textColor: Color = Color.White,
    durationMillis: Long = 5000
) {
    // AnimatedVisibility keeps the content composed until fadeOut finishes after isVisible turns
    // false.
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(initialAlpha = 0f),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Padding before background leaves a 16dp margin outside the rounded box, while
            // padding after it insets the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(backgroundColor, RoundedCornerShape(8.dp))
                    .padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.wrapContentSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // With Color.Unspecified as the tint, the icon keeps the drawable's own colors
                    // and does not take textColor.
                    val icon: ImageVector = ImageVector.vectorResource(R.drawable.info)
                    Icon(
                        imageVector = icon,
                        contentDescription = "info_icon",
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(modifier = Modifier.width(8.dp))

                    showPiText(
                        text = message,
                        color = textColor,
                        style = TextStyles.toastStyle,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }

    // Keying on isVisible restarts the effect on every change. If the flag turns false before the
    // delay ends, the pending coroutine is cancelled and onDismiss is not called, and each new
    // show starts a fresh full delay.
    LaunchedEffect(isVisible) {
        if (isVisible) {
            delay(durationMillis)
            onDismiss()
        }
    }
}
