/*
 * Calls ShoppingPreview again with the isHide, conversationId, viewModel and navController
 * captured at construction, using the Composer passed in.
 */
package ai.inflection.pi.profile.mystuff.view

import ai.inflection.pi.profile.mystuff.view.viewModel.ShoppingViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.m_2

class ReminderContentWrapper(
    private val changedFlags: Int,
    private val viewModel: ShoppingViewModel,
    private val navController: m_2,
    private val conversationId: String,
    private val isHide: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int
    ) {
        // The stored flags get their lowest bit set before going through updateChangedFlags, so
        // stored flags of 6 become 7.
        ShoppingPreview(
            isHide = isHide,
            conversationId = conversationId,
            viewModel = viewModel,
            navController = navController,
            `$changed` = updateChangedFlags(changedFlags or 0x00000001),
            p2 = p1
        )
    }

}
