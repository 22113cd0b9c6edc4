package ai.inflection.pi.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import s0.e_2

class ProfileItemContent(
    private val items: List<ProfileCellData>,
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val router: ProfileRouter
) {

    @Composable
    fun Content(
        listItemScope: LazyItemScope,
        index: Int
    ) = with(listItemScope) {
        // The index must lie within items, or this throws.
        val cell = items[index]
        // Unlike the toggleable rows, these are never underlined and a click goes to
        // OpenItemSecondaryAction.
        ProfileRow(
            icon = e_2.b(cell.vectorResourceId),
            text = cell.text,
            onClick = OpenItemSecondaryAction(viewModel, cell, context, router),
            underLinedText = false
        )
    }

}
