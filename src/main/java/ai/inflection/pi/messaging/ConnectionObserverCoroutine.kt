package ai.inflection.pi.messaging

import kotlinx.coroutines.flow.h_2

internal suspend fun MessageViewModel.observeConnection() {
    // The state holds the inverse, so isOffline is true whenever no connection is reported.
    h_2.d(connectivityStream.c()).collect { hasConnection ->
        updateUiState {
            it.copy(isOffline = !hasConnection)
        }
    }
}
