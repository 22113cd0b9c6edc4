package ai.inflection.pi.messaging

import com.skydoves.sandwich.getOrThrow
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LogTag

/**
 * Replaces the single shoppingData value. On failure the exception is logged and the loading flag is
 * cleared; no error is written to the UI state.
 */
fun CoroutineScope.fetchShoppingData(
    model: MessageViewModel,
) = launch {
    try {
        model.updateUiState { currentState ->
            currentState.copy(isLoadingShoppingData = true, shoppingDataError = null)
        }

        val shoppingData = model.apiService.getShoppingData().getOrThrow()

        model.updateUiState { currentState ->
            currentState.copy(
                shoppingResponse = shoppingData,
                isLoadingShoppingData = false
            )
        }
    } catch (e: Exception) {
        SentryLogcatAdapter.d(LogTag.tag(this), "Failed to fetch shopping data: ${e.message}", e)
        model.updateUiState { currentState ->
            currentState.copy(isLoadingShoppingData = false)
        }
    }
}
