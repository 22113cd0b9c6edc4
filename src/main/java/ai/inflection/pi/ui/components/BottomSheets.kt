/*
 * Layers the app's bottom sheets. PiModalBottomSheet wraps Material3's ModalBottomSheet with a
 * fixed drag handle, BaseBottomSheet adds the sheet background and a padded, centered column, and
 * BottomSheetWithTextAndButton fills that column with an optional title, body text and one
 * full-width button. Callers own the SheetState and the dismiss callback, which pass unchanged
 * down to Material3.
 */
package ai.inflection.pi.ui.components

import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * The app's modal sheet: a Material3 sheet with the app's drag handle.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PiModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    containerColor: Color,
    content: @Composable ColumnScope.() -> Unit
) {
    // The drag handle comes from a shared lambda rather than a parameter, so every sheet built
    // through this function gets the same handle.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = containerColor,
        dragHandle = ContentLambdas.contentLambda,
        content = content
    )
}

/**
 * Fixes the sheet color to ThemeColors.SheetBackground and lays the caller's content out as a
 * centered column inside the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheet(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    PiModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = ThemeColors.SheetBackground,
    ) {
        // The two padding calls combine to 16dp at the sides, 16dp at the top and 48dp at the
        // bottom. Children are separated by 16dp gaps, so a title, text and button get two gaps
        // between them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                )
                .padding(top = 16.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

// Bottom Sheet for modals with text and a CTA button
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetWithTextAndButton(
    sheetState: SheetState,
    onDismissRequest: () -> Unit,
    title: String? = null,
    text: String,
    buttonText: String,
    buttonStyle : PIButtonStyle = PIButtonStyle.Outlined,
    onTap: () -> Unit
) {
    // With a null title only the text and button are emitted, and spacedBy adds a gap only between
    // existing children. No empty space is left where the title would be.
    BaseBottomSheet(sheetState = sheetState, onDismissRequest = onDismissRequest) {
        // Title
        title?.let {
            PiText(
                text = it,
                color = ThemeColors.Primary,
                textStyle = AppTypography.Headline,
                textAlign = TextAlign.Center
            )
        }
        // Text
        PiText(
            text = text,
            color = ThemeColors.Secondary,
            textStyle = AppTypography.Body,
            textAlign = TextAlign.Center
        )
        // Button
        PiButton(
            modifier = Modifier.fillMaxWidth(),
            text = buttonText,
            onClick = onTap,
            buttonStyle = buttonStyle
        )
    }
}
