/*
 * Extension composable that builds an AnnotatedString from text, using the receiver's style and
 * color, then hands it to J_2.a together with the layout options. If text.a() returns a non-empty
 * collection, the call is wrapped in BoxWithConstraints so its constraints can be passed with that
 * collection through e_2.a as an extra argument.
 */
package ai.inflection.pi.richtext

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import com.halilibo.richtext.ui.I_2
import com.halilibo.richtext.ui.J_2
import com.halilibo.richtext.ui.K_2
import com.halilibo.richtext.ui.M_2
import com.halilibo.richtext.ui.string.e_2
import com.halilibo.richtext.ui.string.f_2
import com.halilibo.richtext.ui.string.g_2
import io.sentry.compose.SentryModifier

@Composable
fun K_2.SimpleText(
    text: f_2,
    modifier: Modifier = Modifier,
    onTextLayout: (TextLayoutResult) -> Unit = NoOpTextLayout,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Companion.Clip,
    maxLines: Int = Integer.MAX_VALUE,
) {
    val style: g_2? = M_2.b(this).h;
    val color = I_2.c(this)
    // A null style falls back to g_2.i, and both style and color are remember keys, so changing
    // either rebuilds the string.
    val annotated: AnnotatedString =
        remember(text, style, color) { text.b((style ?: g_2.i).a(), color)
        }
    // Keyed only on text, so this collection is recomputed just when text changes.
    val inlineContents =
        remember(text) { text.a() }
    // The empty case skips the BoxWithConstraints layer, because only e_2.a needs its constraints.
    if (inlineContents.isEmpty()) {
        J_2.a(
            this,
            annotated,
            SentryModifier.a("SimpleText").then(modifier),
            onTextLayout,
            overflow,
            softWrap,
            maxLines
        )
    } else {
        // The caller's modifier goes on the box, so the inner call below carries only the Sentry
        // tag and the modifier is not applied twice.
        BoxWithConstraints(
            modifier = SentryModifier.a("SimpleText").then(modifier),
            propagateMinConstraints = false,
            content = {
                J_2.a(
                    this@SimpleText,
                    annotated,
                    SentryModifier.a("SimpleText"),
                    onTextLayout,
                    overflow,
                    softWrap,
                    maxLines,
                    e_2.a(
                        inlineContents,
                        constraints
                    )
                )
            }
        )
    }
}
