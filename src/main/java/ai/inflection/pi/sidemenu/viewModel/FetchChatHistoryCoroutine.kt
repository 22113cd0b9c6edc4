/*
 * Loads the side menu data from the repository and rewrites each chat's latest-message time as a
 * day label. It then ends loading and stores the rewritten history in the view model's state.
 */
package ai.inflection.pi.sidemenu.viewModel

import ai.inflection.pi.sidemenu.model.SideMenuChatHistoryResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal suspend fun SideMenuViewModel.fetchChatHistoryCoroutine() {
    val loadedPayload = repository.loadSideMenu()
    val response = loadedPayload?.chatHistoryResponse
    // Server times are parsed as UTC with milliseconds and a literal Z, but the day they fall on
    // is judged in the device's default time zone.
    val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val yyyyMmDd = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val today = Calendar.getInstance()
    // The calendars are cloned, so shifting by one day leaves today unchanged.
    val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
    val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }

    fun dayLabelFor(iso: String): String {
        val date = isoFormatter.parse(iso)!!
        val cal = Calendar.getInstance().apply { time = date }
        // A time from the day before the local date yields Yesterday, and one from the day after
        // yields Tomorrow; any other day becomes its local yyyy-MM-dd date.
        return when {
            isSameDay(cal, today) -> "Today"
            isSameDay(cal, yesterday) -> "Yesterday"
            isSameDay(cal, tomorrow) -> "Tomorrow"
            else -> yyyyMmDd.format(date)
        }
    }

    val updatedResults = response?.results?.map { item ->
        val sentAt = item.latestMessage?.sentAt
        if (sentAt != null) {
            // A timestamp that cannot be parsed keeps its original value
            runCatching {
                // The item is changed in place, so the mapped list holds the same objects with
                // sentAt replaced.
                item.latestMessage!!.sentAt = dayLabelFor(sentAt)
            }.getOrNull()
        }
        item
    }

    // The list renders only once loading is over, so the fetch ends it, whatever the result.
    access { state ->
        state.copy(
            isLoading = false,
            chatHistoryResponse = response?.let {
                // The server's next value is kept, and null results become an empty list; a null
                // response leaves the history null.
                SideMenuChatHistoryResponse(it.next, updatedResults ?: emptyList())
            }
        )
    }
}
