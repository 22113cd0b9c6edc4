/*
 * Builds the to-do creation form as composable content: a heading, a titled text field bound to
 * inputValue, and a row with two buttons. Typing goes through TitleInputChangeHandler, which
 * receives the context, maxCharactersLimit and the same inputValue state. The two buttons share
 * isNewToDoItem and inputValue with their handlers, so the field, the secondary action and the
 * save action all read and write the same state. Only the save handler receives onUpdate, which is
 * how the entered title leaves this form.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.F3_2
import androidx.compose.material3.J3_2
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Q_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.G_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import io.sentry.compose.SentryModifier
import typography.AppTypography

/**
 * Holds the shared state and callbacks; enterTitle is passed only to the placeholder, and
 * maxCharactersLimit only to the input change handler.
 */
class ToDoScreenContent(
    private val inputValue: MutableState<String>,
    private val context: Context,
    private val maxCharactersLimit: String,
    private val enterTitle: String,
    private val viewModel: ShoppingViewModel,
    private val isNewToDoItem: MutableState<Boolean>,
    private val onUpdate: (String) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked with 11 equal 2 and the composer is skipping, the whole
        // form is skipped and nothing is redrawn.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The column pads all sides by 12dp, fills the full width, and stacks the children
            // from the top-left.
            Column(
                modifier = SentryModifier.a("ToDoScreenn")
                    .then(Modifier.padding(12.dp).fillMaxWidth(1f)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both headings pair their letter spacing with 0.02 times the font size, so 18sp
                // gets -0.36em here and 14sp gets -0.28em below.
                PiText(
                    modifier = SentryModifier.a("ToDoScreenn"),
                    text = "Create to-do",
                    color = Color(0xFF014421),
                    style = AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontSize = 18.sp,
                        fontWeight = G_2.s,
                        letterSpacing = (-0.36).em
                    )
                )
                // A 12dp gap separates the heading from the field label.
                Spacer(
                    modifier = SentryModifier.a("ToDoScreenn")
                        .then(Modifier.height(12.dp))
                )
                PiText(
                    modifier = SentryModifier.a("ToDoScreenn"),
                    text = "Title",
                    color = Color(0xFF014421),
                    style = AppTypography(
                        fontFamily = AppFonts.MediumFontFamily,
                        fontSize = 14.sp,
                        fontWeight = G_2.s,
                        letterSpacing = (-0.28).em
                    )
                )
                // A 5dp gap keeps the label close to the field it names.
                Spacer(
                    modifier = SentryModifier.a("ToDoScreenn")
                        .then(Modifier.height(5.dp))
                )
                // The input text copies the current local text style and changes only its color,
                // matching the heading color.
                val textStyle = LocalTextStyle.current.copy(color = Color(0xFF014421))
                // ThemeColors.Primary is passed in three argument positions; the zero arguments
                // and the last number go unchanged to F3_2.d.
                val textFieldColors = F3_2.d(
                    0L, 0L, 0L, 0L,
                    ThemeColors.Primary,
                    null,
                    ThemeColors.Primary,
                    ThemeColors.Primary,
                    0L, 0L, 0L, 0L,
                    composer,
                    2147477247
                )
                // The field shows inputValue.value and reports edits to TitleInputChangeHandler,
                // so any change reaches the screen only through that handler writing inputValue.
                J3_2.b(
                    inputValue.value,
                    TitleInputChangeHandler(context, maxCharactersLimit, inputValue),
                    SentryModifier.a("ToDoScreenn")
                        .then(Modifier.fillMaxWidth(1f).padding(1.dp)),
                    false,
                    false,
                    textStyle,
                    null,
                    androidx.compose.runtime.internal.b_2.b(
                        composer,
                        -142679930,
                        TitlePlaceholderContent(enterTitle)
                    ),
                    null, null, null, null, null,
                    false,
                    null, null, null,
                    false,
                    9,
                    0,
                    null,
                    RoundedCornerShape(12.dp),
                    textFieldColors,
                    composer,
                    12583296,
                    100663296,
                    0,
                    1834840
                )
                // This spacer and the next one add 16dp and 20dp, a 36dp gap in total between the
                // field and the buttons.
                Spacer(
                    modifier = SentryModifier.a("ToDoScreenn")
                        .then(Modifier.height(16.dp))
                )
                Spacer(
                    modifier = SentryModifier.a("ToDoScreenn")
                        .then(Modifier.height(20.dp))
                )
                // The button row fills the width with 16dp padding and places the buttons from the
                // start edge.
                Row(
                    modifier = SentryModifier.a("ToDoScreenn")
                        .then(Modifier.fillMaxWidth(1f).padding(16.dp)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The secondary button uses the beige container color and gets no onUpdate, so
                    // it cannot send the title out of the form.
                    V_2.a(
                        ToDoSecondaryClickHandler(viewModel, isNewToDoItem, inputValue),
                        SentryModifier.a("ToDoScreenn"),
                        false,
                        RoundedCornerShape(10.dp),
                        Q_2.a(Color(0xFFEAE4DC), 0L, 0L, 0L, composer, 14),
                        null, null, null, null,
                        ToDoComposables.leadingButtonContent,
                        composer,
                        805306368,
                        486
                    )
                    // The save button sits 20dp after the secondary one, uses the primary color,
                    // and is the only control given onUpdate.
                    V_2.a(
                        ToDoSaveClickHandler(onUpdate, viewModel, isNewToDoItem, inputValue),
                        SentryModifier.a("ToDoScreenn")
                            .then(Modifier.padding(start = 20.dp)),
                        false,
                        RoundedCornerShape(10.dp),
                        Q_2.a(ThemeColors.Primary, 0L, 0L, 0L, composer, 14),
                        null, null, null, null,
                        ToDoComposables.saveButtonContent,
                        composer,
                        805306416,
                        484
                    )
                }
            }
        }
    }
}
