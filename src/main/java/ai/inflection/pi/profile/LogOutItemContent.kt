package ai.inflection.pi.profile

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import s0.e_2

class LogOutItemContent(
    private val viewModel: ProfileViewModel,
    private val context: Context,
    private val router: ProfileRouter
) {

    @Composable
    fun Content(
        listItemScope: LazyItemScope,
    ) = with(listItemScope) {
        // The log out row is never underlined, and each composition builds a new click action
        // bound to this context and router.
        ProfileRow(
            icon = e_2.b(2131165394),
            text = "Log out",
            onClick = ProfileLogOutAction(viewModel, context, router),
            underLinedText = false
        )
    }

}
