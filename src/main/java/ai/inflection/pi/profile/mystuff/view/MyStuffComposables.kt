/*
 * Defines top-level composable lambdas that supply the labels and icons placed inside buttons,
 * pickers, fields and menu rows. Each value is created once when the file's class loads, and it
 * only emits UI when a caller invokes it during composition, so it can be passed straight to a
 * slot parameter. Lambdas typed with a RowScope receiver fit row-scoped content slots, and the
 * rest take no receiver. The two menu rows and the delete button draw their text through
 * showPiText with the shared medium font family, while the others use plain Text or Icon with
 * fixed colors.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material.icons.Icons
import icons.PickerIcon
import androidx.compose.material.icons.filled.DateRange
import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import typography.AppTypography

val selectButtonContent: @Composable () -> Unit = {
    Text(
        text = "Select",
        color = ThemeColors.Grey3
    )
}

val pickDateIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "Pick Date"
    )
}


/**
 * Renders the same text and color as doneButtonTintContent. The RowScope receiver lets it fill
 * row-scoped slots such as button content, although the body uses none of that scope's members.
 */
val doneButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Done",
        color = Color.White
    )
}

/**
 * Renders the same Text as selectButtonContent, but the two are separate values, so a change to
 * one does not carry over to the other.
 */
val selectLabelContent: @Composable () -> Unit = {
    Text(
        text = "Select",
        color = ThemeColors.Grey3
    )
}

val selectTimeButtonContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "Select time",
        tint = Color(0xFF014421)
    )
}

val emptyTimeFieldContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "",
        tint = Color(0xFF014421)
    )
}

val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        color = Color(0xFF5A4D40)
    )
}

val saveButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Save",
        color = Color.White
    )
}

val editRowContent: @Composable () -> Unit = {
    Row {
        // Unlike deleteRowContent, the padding in this row is vertical, bottom on the icon and top
        // on the text, so the Row adds no horizontal gap between them.
        Icon(
            painter = painterResource(R.drawable.edit_cross),
            contentDescription = "Edit",
            modifier = Modifier.padding(bottom = 10.dp)
        )
        showPiText(
            text = "Edit",
            modifier = Modifier.padding(top = 10.dp),
            color = ThemeColors.MenuItemText,
            style = AppTypography(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.36).sp
            )
        )
    }
}

val deleteRowContent: @Composable () -> Unit = {
    Row {
        // Both children here take start padding, which gives a 10dp gap before the icon and
        // another 10dp between the icon and the text.
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = "Delete",
            modifier = Modifier.padding(start = 10.dp)
        )
        showPiText(
            text = "Delete",
            modifier = Modifier.padding(start = 10.dp),
            color = ThemeColors.MenuItemText,
            style = AppTypography(
                fontFamily = AppFonts.MediumFontFamily,
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = (-0.36).sp
            )
        )
    }
}

val pickDateFieldContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "Pick Date"
    )
}

val doneButtonTintContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Done",
        color = Color.White
    )
}

val selectTimeIconContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "Select time",
        tint = Color(0xFF014421)
    )
}

val selectTimeFieldContent: @Composable () -> Unit = {
    Icon(
        imageVector = PickerIcon.imageVector(),
        contentDescription = "",
        tint = Color(0xFF014421)
    )
}

val deleteAllCompletedContent: @Composable () -> Unit = {
    Text(
        text = "Delete all completed"
    )
}

/**
 * Uses showPiText rather than Text, so its color comes from ThemeColors and its typography from
 * AppTypography instead of a fixed Color.
 */
val deleteButtonContent: @Composable RowScope.() -> Unit = {
    showPiText(
        text = "Delete",
        color = ThemeColors.DeleteButtonText,
        style = AppTypography(
            fontFamily = AppFonts.MediumFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = (-0.28).sp
        )
    )
}

val cancelButtonTintContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        color = Color(0xFF5A4D40)
    )
}

val saveButtonTintContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Save",
        color = Color.White
    )
}
