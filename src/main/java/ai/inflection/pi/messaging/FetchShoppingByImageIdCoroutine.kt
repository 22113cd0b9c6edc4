/*
 * Launches a coroutine that loads one shopping list by id and stores it in the UI state under the
 * message id, setting the loading flag around the request. On failure it logs the exception, picks
 * a not-found or generic message, and stores that as the error.
 */
package ai.inflection.pi.messaging

import ai.inflection.pi.R
import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogTag

fun CoroutineScope.fetchShoppingDataWithImageId(
    model: MessageViewModel,
    shoppingId: String,
    messageId: String,
) = launch {
    try {
        // Clears any earlier error so a stale message does not persist during the new request.
        model.updateUiState { currentState ->
            currentState.copy(isLoadingShoppingData = true, shoppingDataError = null)
        }

        val shoppingData = model.apiService.getShoppingList(shoppingId).getOrThrow()

        model.updateUiState { currentState ->
            val updatedMap = currentState.shoppingDataMap.toMutableMap()
            // A later fetch for the same message replaces this entry rather than appending.
            updatedMap[messageId] = shoppingData
            currentState.copy(
                shoppingDataMap = updatedMap,
                isLoadingShoppingData = false,
            )
        }
    } catch (e: Exception) {
        SentryLogcatAdapter.d(LogTag.tag(this), "Failed to fetch shopping data: ${e.message}", e)
        // A 404 is detected only from the exception text, so a message such as "HTTP 404" selects
        // the not-found string.
        val errorMessage = if (e.message?.contains("404") == true) {
            model.stringResourceProvider.getString(R.string.error_not_found_shopping_list)
        } else {
            model.stringResourceProvider.getString(R.string.error_generic_shopping)
        }
        model.updateUiState { currentState ->
            currentState.copy(
                isLoadingShoppingData = false,
                shoppingDataError = errorMessage
            )
        }
    }
}
