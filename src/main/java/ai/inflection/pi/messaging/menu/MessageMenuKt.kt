/*
 * Draws a full-screen overlay menu for one chat message: a translucent backdrop, the message in a
 * rounded card, and a rounded list of tappable action rows beneath it. MessageMenuView builds the
 * layout and renders one MessageMenuRow per action, in list order. Each row passes its action and
 * the message to onTapAction, while a tap on the backdrop passes null in place of an action. Rows
 * track their own pressed state to change color while held.
 */
package ai.inflection.pi.messaging.menu

import ai.inflection.pi.messaging.ChatMessage
import ai.inflection.pi.messaging.views.MessageCell
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import io.sentry.compose.SentryModifier.sentryTag
import typography.AppTypography

@Composable
fun MessageMenuRow(text: String, onTap: () -> Unit, @DrawableRes resourceId: Int, defaultForegroundColor: Color = ThemeColors.Grey5) {
    // remember keeps the same interaction source across recompositions, so the pressed state
    // collected from it stays tied to this row's clickable.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value
    // Indication is null below, so this amber swap is the only visual press feedback.
    val backgroundColor = if (isPressed) ThemeColors.Amber else ThemeColors.Background
    // Order matters: background and click area come before widthIn and padding, so the 10dp
    // padding sits inside the tinted, tappable area, and the row is capped at 220dp wide.
    val rowModifier = Modifier
        .sentryTag("MessageMenuRow")
        .background(backgroundColor, RectangleShape)
        .clickable(interactionSource = interactionSource,
            indication = null,
            onClick = onTap)
        .widthIn(max = 220.dp)
        .padding(10.dp)

    // Modulate multiplies each icon pixel by the tint, so the icon is drawn in shades of the
    // label's color.
    val colorFilter = ColorFilter.tint(defaultForegroundColor, BlendMode.Modulate)
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        showPiText(Modifier.sentryTag("MessageMenuRow"), text, defaultForegroundColor, AppTypography.MenuItem)
        // The weighted spacer takes all leftover width, keeping the label at the start and pushing
        // the icon to the row's end.
        Spacer(Modifier.sentryTag("MessageMenuRow").weight(1f))
        // The label text doubles as the icon's accessibility description.
        Image(imageVector = ImageVector.vectorResource(id = resourceId), contentDescription = text, colorFilter = colorFilter, modifier = Modifier.sentryTag("MessageMenuRow"))
    }
}

@Composable
fun MessageMenuView(message: ChatMessage, actions: List<MessageMenuAction>, onTapAction: (MessageMenuAction?, ChatMessage) -> Unit) {

    // A backdrop tap reports null instead of an action, alongside the message.
    val onTap: () -> Unit = { onTapAction(null, message) }
    // Children without their own click handling do not consume taps, so a tap on the message card
    // also reaches this backdrop handler.
    val bg1Modifier = Modifier
        .sentryTag("MessageMenuView")
        .fillMaxSize()
        .background(ThemeColors.Cream.copy(alpha = 0.6f))
        .clickable(onClick = onTap)

    Box(modifier = bg1Modifier,
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .sentryTag("MessageMenuView")
                .padding(start = 32.dp, end = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val messageRowModifier = Modifier
                .sentryTag("MessageMenuView")
                .background(ThemeColors.Background, RoundedCornerShape(12.dp))
                .padding(16.dp)
                .heightIn(max = 500.dp)

            Row (modifier = messageRowModifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                MessageCell(message.text, message.isFlagged)
            }

            val optionsModifier = Modifier
                .sentryTag("MessageMenuView")
                .clip(RoundedCornerShape(12.dp)) //interestingly need to clip before the background or bg bleeds out of corners
                .background(ThemeColors.Background, RectangleShape)
            Column(
                modifier = optionsModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                actions.forEach { action ->
                    val defaultForgroundColor = if (action == MessageMenuAction.REPORT && message.isFlagged) ThemeColors.Orange else ThemeColors.Grey5
                    // Each row's lambda captures its own action, so a tap reports exactly the
                    // action that row shows.
                    MessageMenuRow(action.label, {onTapAction(action, message)}, action.resourceId, defaultForgroundColor)
                }
            }
        }

    }
}
