/*
 * Renders a scrollable list of countries as tappable rows, highlighting the row equal to
 * selectedCountry with a pink rounded background and primary-coloured text. A tap only reports the
 * country through onSelection, and the highlight moves only when the caller recomposes with a new
 * selectedCountry.
 */
package ai.inflection.pi.phonenumber

import androidx.compose.foundation.shape.RoundedCornerShape
import shape.CornerDpUtils
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import typography.AppTypography

@Composable
fun CountryPickerSheet(
    modifier: Modifier = Modifier,
    countries: List<Country>,
    selectedCountry: Country,
    onSelection: (Country) -> Unit,
) {
    // The caller's modifier and this padding apply to the whole list, so the last row gets 24dp of
    // space beneath it while the other sides get 8dp.
    LazyColumn(
        modifier = modifier
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each list entry gets one row, and with no key given, rows are tracked by position.
        items(countries) { country ->
            val interactionSource = remember { MutableInteractionSource() }

            // This starts from a fresh Modifier that shadows the parameter, so row styling carries
            // none of the list's padding. The row is highlighted by Country's == equality, so
            // every country equal to selectedCountry gets the highlight.
            var modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (country == selectedCountry) ThemeColors.Pink else Color.Transparent,
                    shape = CornerDpUtils.roundedShape(10)
                )

            // Background comes before clickable and padding, so the highlight and the tap area
            // span the whole row, including its 16dp by 14dp inner padding. The remembered
            // interaction source keeps each row's ripple state across recompositions.
            Row(
                modifier = modifier
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            color = ThemeColors.RippleColor
                        ),
                        onClick = {
                            onSelection(country)
                        }
                    )
                    .padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                // The selected row shows Primary text over the pink background, and every other
                // row shows Grey5 text on a transparent one.
                if (country == selectedCountry) {
                    showPiText(
                        text = country.displayName(),
                        color = ThemeColors.Primary,
                        style = AppTypography.body
                    )
                } else {
                    showPiText(
                        text = country.displayName(),
                        color = ThemeColors.Grey5,
                        style = AppTypography.body
                    )
                }
            }
        }
    }
}
