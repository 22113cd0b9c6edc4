/*
 * Sends a new conversation title to the repository and records the outcome in the view model
 * state. A true result clears renameError, while a false result or an exception sets an error
 * message. Every path resets isRenameInProgress to false.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.discover.data.DiscoverLogger
import ai.inflection.pi.sidemenu.model.ConversationItem
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun SideMenuViewModel.confirmRenameTitle(chatItem:ConversationItem,newTitle:String)
{
    try
    {
        if(repository.updateConversationTitle(chatItem.sid,newTitle))
        {
            // The history reload is launched rather than awaited, so the state update below can
            // land before the reload finishes.
            viewModelScope.launch(ioDispatcher) { fetchChatHistoryCoroutine() }
            access{it.copy(renameError=null,isRenameInProgress=false)}
        }
        else
        {
            access{it.copy(renameError="Failed to update conversation title",isRenameInProgress=false)}
        }
    }
    catch(e:Exception)
    {
        DiscoverLogger.logDebug("Failed to update conversation title: ",e.message,"SideMenuViewModel")
        access{it.copy(renameError="Failed to update conversation title",isRenameInProgress=false)}
    }
}
