/*
 * Draws the body of a card for one ShoppingList. The row shows the title and a count badge on the
 * left and, when one is available, the first card item's image on the right. Every value is read
 * from the reminder given at construction each time the body runs. Null fields fall back to empty
 * text, a zero count or no image instead of failing.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.model.ShoppingList
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import typography.AppTypography

class ReminderCardContent(private val reminder: ShoppingList) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        `$this$Card`: RowScope,
        p1: Composer,
        p2: Int
    ) {
        val composer = p1
        val `$changed` = p2
        // The body is skipped only when the flags masked with 0x51 give 16 and the composer is
        // skipping. Flags 16 or 20 can skip, since 20 and 0x51 is 16, while 17 or 32 always run.
        if ((`$changed` and 0x51) != 16 || !composer.skipping) {
            // Main container Row
            Row(
                modifier = Modifier
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the text column all the width left after the spacer and image,
                // so the image keeps its own space.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title
                    showPiText(
                        modifier = Modifier
                            .padding(bottom = 8.dp),
                        text = reminder.title ?: "",
                        color = Color(0xFF003319),
                        appTypography = AppTypography(
                             fontFamily = AppFonts.MainFontFamily,
                             sizeSp = 16.sp,
                             weight = FontWeight.W600,
                             letterSpacingEm = (-0.16).em
                        )
                    )

                    // The badge counts the reminder's card items: with 3 items it reads 3 NEW, and
                    // a null data or cardItems gives 0 NEW.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                color = ThemeColors.Teal.copy(alpha = 0.08f)
                            )
                            .padding(all = 6.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        showPiText(
                            modifier = Modifier.padding(bottom = 0.dp),
                            text = "${reminder.data?.cardItems?.size ?: 0} NEW",
                            color = ThemeColors.Teal,
                            appTypography = AppTypography(
                                fontFamily = AppFonts.MediumFontFamily,
                                sizeSp = 10.sp,
                                weight = FontWeight.W600,
                            )
                        )
                    }
                }

                // The zero-width spacer keeps the row at least 40dp tall inside its padding, so
                // cards without an image still share that minimum height.
                Spacer(
                    modifier = Modifier
                        .height(40.dp)
                )

                // Remote image (if URL exists)
                val imageUrl = reminder.data?.cardItems?.firstOrNull()?.imageUrl ?: ""
                // Only the first card item's imageUrl is used. An empty list, a null URL or an
                // empty string all show no image; otherwise AsyncImage loads it at 80dp height.
                if (imageUrl.isNotEmpty()) {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = "Remote Image",
                        modifier = Modifier
                            .height(80.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                }
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
