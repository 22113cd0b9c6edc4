package ai.inflection.pi.messaging


internal suspend fun MessageViewModel.observeConnection() {
    // The state holds the inverse, so showNoNetworkBanner is true whenever no connection is reported.
    connectivityStream.connectivityFlow().collect { hasConnection ->
        updateUiState {
            it.copy(showNoNetworkBanner = !hasConnection)
        }
    }
}
