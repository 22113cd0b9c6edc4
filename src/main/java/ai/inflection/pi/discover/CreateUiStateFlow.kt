package ai.inflection.pi.discover

import kotlinx.coroutines.flow.MutableStateFlow

// Initial state: the user's name, no greeting yet and an empty grid that is loading.
class CreateUiStateFlow(private val viewModel: DiscoverViewModel) : () -> MutableStateFlow<DiscoverViewState> {
    override fun invoke(): MutableStateFlow<DiscoverViewState> {
        // The name (the stored full name) is read once here, so later name changes do not reach
        // this flow unless the flow is updated. The spinner shows until the first fetch.
        return MutableStateFlow(
            value = DiscoverViewState(
                name = viewModel.userInfoProvider.id,
                greeting = "",
                discoverGridItem = emptyList(),
                isLoading = true
            )
        )
    }
}
