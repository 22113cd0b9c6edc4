/*
 * Renders one profile row per lazy-list item, taking the icon and label from the cell at the given
 * index.
 */
package ai.inflection.pi.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

class ProfileItemContent(
    private val items: List<ProfileCellData>,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val router: ProfileRouter
) {

    /**
     * Runs with the caller's LazyItemScope as receiver, so ProfileRow is composed inside that list
     * item.
     */
    @Composable
    fun Content(
        listItemScope: LazyItemScope,
        index: Int
    ) = with(listItemScope) {
        // The index must lie within items; a value past the end throws before any row is drawn.
        val cell = items[index]
        // Unlike the toggleable rows, these never show the arrow and a click goes to
        // OpenItemSecondaryAction.
        ProfileRow(
            imageVector = ImageVector.vectorResource(cell.vectorResourceId),
            text = cell.text,
            onClick = OpenItemSecondaryAction(viewModel, cell, context, router),
            underLinedText = false
        )
    }

}
