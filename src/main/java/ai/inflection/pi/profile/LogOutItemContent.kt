package ai.inflection.pi.profile

import ai.inflection.pi.R
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource

class LogOutItemContent(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val router: ProfileRouter
) {

    @Composable
    fun Content(
        listItemScope: LazyItemScope,
    ) = with(listItemScope) {
        // The log out row never shows the arrow, and each composition builds a new click action
        // bound to this context and router.
        ProfileRow(
            imageVector = ImageVector.vectorResource(R.drawable.ic_log_out),
            text = "Log out",
            onClick = ProfileLogOutAction(viewModel, context, router),
            underLinedText = false
        )
    }

}
