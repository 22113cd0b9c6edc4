/*
 * Builds the side-menu state flow with its starting values; the view model creates it lazily, on
 * first use.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.ChatHistoryState
import kotlinx.coroutines.flow.MutableStateFlow

internal object SideMenuStateInitializer:Function0<MutableStateFlow<ChatHistoryState>> {override fun invoke(  ):MutableStateFlow<ChatHistoryState> =MutableStateFlow(value=ChatHistoryState(null,true,false,null,false,"",null,false))}
