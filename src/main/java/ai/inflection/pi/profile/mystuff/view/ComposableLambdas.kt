/*
 * Top-level composable lambdas holding fixed button labels and icon-and-label rows, ready to pass
 * as slot content. Lambdas typed with a RowScope receiver can only be invoked inside a Row-like
 * scope, so they fit slots that take RowScope content; the others take no receiver and can be
 * placed anywhere. All styled labels use the main font family with letter spacing at -0.02 of the
 * font size: 18sp gives -0.36sp and 14sp gives -0.28sp.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.TextAppearance
import typography.AppTypography

/**
 * Plain Material Text with a hard-coded brown colour instead of a ThemeColors entry, so theme
 * changes do not affect it.
 */
val cancelButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel", color = Color(0xFF5A4D40))
}

val saveButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = "Save", color = Color.White
    )
}

/**
 * Icon and label side by side. The icon is padded 10dp at the bottom and the label 10dp at the
 * top, which offsets them vertically rather than spacing them apart.
 */
val editIconRowLambda: @Composable () -> Unit = {
    Row {
        Icon(
            painter = painterResource(id = R.drawable.ic_edit),
            contentDescription = "Edit",
            modifier = Modifier.padding(bottom = 10.dp)
        )
        showPiText(
            text = "Edit", color = ThemeColors.Grey5,
            style = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Normal, letterSpacing = (-0.36).sp),
            modifier = Modifier.padding(top = 10.dp))
    }
}
/**
 * Same layout as the edit row, but both the icon and the label get 10dp of start padding, so the
 * gap between them is horizontal.
 */
val deleteIconRowLambda: @Composable () -> Unit = {
    Row {
        Icon(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "Delete",
            modifier = Modifier.padding(start = 10.dp)
        )
        showPiText(
            text = "Delete", color = ThemeColors.Grey5,
            style = AppTypography(AppFonts.MainFontFamily, 18.sp, FontWeight.Normal, letterSpacing = (-0.36).sp),
            modifier = Modifier.padding(start = 10.dp)
        )
    }
}

/**
 * The 14sp SemiBold labels below differ only in text and colour. Delete uses the Surface colour,
 * presumably to contrast with a filled button behind it.
 */
val deleteTextLambda: @Composable RowScope.() -> Unit = {
    showPiText(
        text = "Delete",
        style = AppTypography(AppFonts.MainFontFamily, 14.sp, FontWeight.SemiBold, letterSpacing = (-0.28).sp),
        color = ThemeColors.Surface)
}
val cancelTextLambda: @Composable RowScope.() -> Unit = {
    showPiText(
        text = "Cancel",
        style = AppTypography(AppFonts.MainFontFamily, 14.sp, FontWeight.SemiBold, letterSpacing = (-0.28).sp),
        color = ThemeColors.Grey5)
}
val saveTextLambda: @Composable RowScope.() -> Unit = {
    showPiText(
        text = "Save",
        style = AppTypography(AppFonts.MainFontFamily, 14.sp, FontWeight.SemiBold, letterSpacing = (-0.28).sp),
        color = Color.White)
}

/**
 * Unlike the others, this uses default Text styling, so it follows the surrounding theme's text
 * style and colour.
 */
val deleteAllCompletedLambda: @Composable () -> Unit = {
    Text(text = "Delete all completed")

}
