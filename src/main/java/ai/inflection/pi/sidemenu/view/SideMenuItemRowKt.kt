/*
 * Draws one side-menu entry as a full-width clickable row holding the item's icon, its title and,
 * for the route "HOME", a second line with the current conversation title read from the view
 * model's conversation manager. A selected row gets a fixed background colour with 8 dp rounded
 * corners, while an unselected one stays transparent with square corners. A click passes this
 * row's item to onClick.
 */
package ai.inflection.pi.sidemenu.view

import ai.inflection.pi.sidemenu.viewModel.SideMenuViewModel
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import menu.MenuItem
import typography.AppTypography

@Composable
fun SideMenuItemRow(sideMenuViewModel:SideMenuViewModel,item:MenuItem,isSelected:Boolean=false,onClick:(MenuItem)->Unit){
    // Background comes before clickable and padding, so the tint and the click target both cover
    // the 12 dp padding. The click lambda is remembered on onClick and item, so it is only rebuilt
    // when one of them changes.
    Row(
        modifier=Modifier.fillMaxWidth().background(color=if(isSelected)
                {
                    Color(0xFFEBE1D3)
                }
                else
                {
                    Color.Transparent
                }, shape=RoundedCornerShape(if(isSelected)
                    {
                        8.dp
                    }
                    else
                    {
                        0.dp
                    }
                    ))
            .clickable(onClick=remember(onClick,item){ { onClick(item) } })
            .padding(12.dp),
        verticalAlignment=Alignment.CenterVertically
    )
    {
        Icon(painter=painterResource(item.icon), contentDescription=item.title, tint=MaterialTheme.colorScheme.onSurface)
        Spacer(modifier=Modifier.width(12.dp))
        // Weight 1 gives the text column all the width left over after the icon and spacer.
        Column(modifier=Modifier.weight(1f))
        {
            PiText(text=item.title, color=ThemeColors.textPrimary, style=AppTypography.menuItem, textAlign=TextAlign.Left)
            // The home item also shows the current conversation title when one is set
            val currentTitle=sideMenuViewModel.conversationManager.currentTitle()
            // Null and empty titles both skip the second line.
            if(!currentTitle.isNullOrEmpty() && item.route=="HOME")
            {
                // The second line uses a light 14 sp font with slightly negative letter spacing
                // and is cut to one line.
                PiText(text=sideMenuViewModel.conversationManager.currentTitle()!!, color=ThemeColors.textSecondary, style=AppTypography(AppFonts.primary, 14.sp, FontWeight.Light, letterSpacing=(-0.14).sp), maxLines=1)
            }
        }
        // This zero-width spacer is 18 dp tall, so the row's content is never shorter than 18 dp.
        Spacer(modifier=Modifier.height(18.dp))
    }
}
