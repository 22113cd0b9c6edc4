/*
 * Holds reusable composable lambdas for the side menu: a fixed 20 dp spacer for lazy lists, two
 * centred button labels with the same blue colour and button typography, and a full-width centred
 * caption in the theme green. As vals on an object, each lambda is created once and can be passed
 * to content slots.
 */
package ai.inflection.pi.sidemenu.view

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

object SideMenuComposables {
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
    }

    /**
     * The RowScope receiver fits content slots that take a RowScope, as Compose buttons do. A bare
     * Modifier lets the label size to its text.
     */
    val firstTextButtonLambda: @Composable RowScope.() -> Unit = {
        PiText(

            modifier = Modifier,
            text = stringResource(id = R.string.conversations),
            color = Color(0xFF007AFF),
            style = AppTypography.button,
            textAlign = TextAlign.Center,
        )
    }

    val secondTextButtonLambda: @Composable RowScope.() -> Unit = {
        PiText(

            modifier = Modifier,
            text = stringResource(id = R.string.chat),
            color = Color(0xFF007AFF),
            style = AppTypography.button,
            textAlign = TextAlign.Center,
        )
    }
    /**
     * This takes no receiver. fillMaxWidth is what lets TextAlign.Center centre the caption across
     * the full width.
     */
    val fillWidthTextLambda: @Composable () -> Unit = {
        PiText(

            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(id = R.string.starting_new_conversation), style = AppTypography.caption,
            color = ThemeColors.Green,
            textAlign = TextAlign.Center,
        )
    }
}
