package ai.inflection.pi.sidemenu.viewModel

import kotlinx.coroutines.delay

internal suspend fun SideMenuViewModel.clearRenameErrorDelayed()
{
    // The rename error stays set for 200 ms before it is cleared, with the rest of the rename flow.
    delay(200)
    access(ClearErrorMessageLambda)
}
