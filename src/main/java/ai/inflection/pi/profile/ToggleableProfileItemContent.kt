package ai.inflection.pi.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

class ToggleableProfileItemContent(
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
        val item = items[index]
        // Every row shows the trailing arrow except one whose text exactly equals the share label,
        // so changing that label's wording turns its arrow on.
        ProfileRow(
            imageVector = ImageVector.vectorResource(item.vectorResourceId),
            text = item.text,
            onClick = OpenItemAction(viewModel, item, context, router),
            underLinedText = item.text != "Share Pi with others"
        )
    }

}
