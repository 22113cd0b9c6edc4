/*
 * Draws a code block with a header row and an animated body, reading its styles from the style
 * chain obtained through M_2. The header shows a label and a copy action, and clicking the action
 * sets isCopied. isCopied swaps the action text between "Copy" and "Copied", and a LaunchedEffect
 * clears it again after 5000 ms. The code text is handed through AnimateDataUpdate before it is
 * drawn inside the layout that i_2.a provides.
 */
package ai.inflection.pi.richtext

import ai.inflection.pi.R
import ai.inflection.pi.richtext.ui.util.AnimateDataUpdate
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.z_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.k0_2
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.halilibo.richtext.ui.I_2
import com.halilibo.richtext.ui.K_2
import com.halilibo.richtext.ui.M_2
import com.halilibo.richtext.ui.T_2
import com.halilibo.richtext.ui.i_2
import io.sentry.compose.SentryModifier
import kotlinx.coroutines.delay

@Composable
fun K_2.AnimatedCodeBlockWithActions(
    text: String,
    info: String? = null,
    wordWrap: Boolean? = null,
    onCopyCodeClicked: ((String) -> Unit)? = {},
) {
    // The double-bang throws if the style chain carries no value in e, so this composable needs
    // one to be set.
    val codeBlockStyle = M_2.c(M_2.b(this)).e!!

    // Text style a and modifier b fall back to TextStyle.Default and an empty Modifier when they
    // are unset.
    val textStyle = codeBlockStyle.a ?: TextStyle.Default
    val modifier = codeBlockStyle.b ?: Modifier

    val density = LocalDensity.current
    // Padding c is converted to dp with the current LocalDensity, and a missing value becomes
    // 0.dp.
    val blockPadding = codeBlockStyle.c?.let { padding ->
        with(density) {
            padding.toDp()
        }
    } ?: 0.dp

    // An explicit wordWrap argument wins, otherwise style d is used, which throws if both are
    // null.
    val withWordWrap = wordWrap ?: codeBlockStyle.d!!
    var isCopied by remember { mutableStateOf(false) }
    // Reset the "Copied" label after a short while
    LaunchedEffect(isCopied) {
        // The effect is keyed on isCopied, so a second click while it is already true does not
        // restart it, and the label reverts 5000 ms after the first click.
        if (isCopied) {
            delay(5000)
            isCopied = false
        }
    }
    val text2 = if (isCopied) "Copied" else "Copy"
    Column(
        modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the label at the start and the copy action at the end of the header
        // row.
        Row(modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(t0_2.e(codeBlockStyle.f, 1.0f)), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            BasicText(
                text = info ?: "Markdown",
                modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(Modifier.padding(horizontal = 16.dp, vertical = 12.dp)),
                style = codeBlockStyle.e ?: TextStyle.Default,
            )
            // The lambda given to z_2.c sets isCopied and passes the whole text to
            // onCopyCodeClicked, and a null callback is skipped.
            Row(modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(z_2.c(Modifier) {
                isCopied = true
                onCopyCodeClicked?.invoke(text)
            }.padding(horizontal = 16.dp, vertical = 12.dp)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Icon(painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_copy)), contentDescription = "copy", modifier = SentryModifier.a("AnimatedCodeBlockWithActions"), tint = codeBlockStyle.e?.color ?: k0_2.b)
                Spacer(modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(t0_2.n(Modifier, 4.dp)))
                // Only the action text animates, keyed on text2, so it animates only when the
                // "Copy" and "Copied" values change.
                AnimatedContent(targetState = text2, modifier = SentryModifier.a("AnimatedCodeBlockWithActions"), label = "copy-animation") { target ->
                    BasicText(
                        text = target,
                        modifier = SentryModifier.a("AnimatedCodeBlockWithActions"),
                        style = codeBlockStyle.e ?: TextStyle.Default,
                    )
                }
            }
        }
        // i_2.a gets this receiver, a modifier and withWordWrap, and its lambda's layoutModifier
        // plus blockPadding sizes the Box.
        i_2.a(this@AnimatedCodeBlockWithActions, SentryModifier.a("AnimatedCodeBlockWithActions").then(t0_2.e(Modifier, 1.0f)), withWordWrap) codeBlockLayout@{ layoutModifier ->
            Box(
                modifier = SentryModifier.a("AnimatedCodeBlockWithActions").then(layoutModifier.padding(blockPadding))
            ) {
                // textStyle, meaning style a or Default, is passed here for the code text.
                T_2.a(this@codeBlockLayout).invoke(textStyle) {
                    text.AnimateDataUpdate(
                        animationDuration = 100,
                        initialDelay = 200,
                    ) {
                        // Each value that AnimateDataUpdate yields is drawn by I_2.b within the
                        // layout scope.
                        I_2.b(this@codeBlockLayout, it, SentryModifier.a("AnimatedCodeBlockWithActions"))
                    }
                }
            }
        }
    }
}
