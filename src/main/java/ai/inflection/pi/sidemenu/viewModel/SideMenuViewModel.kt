/*
 * Keeps the side-menu state in a mutable flow and exposes it read-only as uiState; both are
 * created lazily. State changes go through access, which the rename helpers in this package call
 * with small transform functions. The view model also forwards analytics events and compares
 * calendar days.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.sidemenu.model.ChatHistoryState
import ai.inflection.pi.sidemenu.model.SideMenu
import androidx.lifecycle.ViewModel
import conversation.ConversationManager
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SideMenuViewModel(val repository:SideMenu,val conversationManager:ConversationManager,val eventsAnalytics:EventsTracking,mainDispatcher:CoroutineDispatcher,val ioDispatcher:CoroutineDispatcher) :ViewModel()
{
    internal val _uiState by lazy(SideMenuStateInitializer)
    val uiState:StateFlow<ChatHistoryState> by lazy { _uiState.asStateFlow() }

    /**
     * Only the year and day of year are compared, each read in its own calendar's time zone, so
     * the time of day is ignored.
     */
    fun isSameDay(calendar:Calendar,other:Calendar):Boolean
    {
        return calendar.get(Calendar.YEAR)==other.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR)==other.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * The loop retries compareAndSet until no other update slips in between the read and the
     * write, so a transform may run more than once.
     */
    fun access(transform:(ChatHistoryState)->ChatHistoryState)
    {
        val state=_uiState
        var value:ChatHistoryState
        do
        {
            value=state.value
        }
        while(!state.compareAndSet(value,transform.invoke(value)))
    }

    fun trackEvent(name:String,properties:Map<String,Any>)
    {
        eventsAnalytics.track(EventsTrack(name,properties))
    }
}
