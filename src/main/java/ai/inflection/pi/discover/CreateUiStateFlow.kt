package ai.inflection.pi.discover

import kotlinx.coroutines.flow.MutableStateFlow

// Initial state: the user's name, no greeting yet and an empty history.
class CreateUiStateFlow(private val viewModel: DiscoverViewModel) : () -> MutableStateFlow<DiscoverViewState> {
    override fun invoke(): MutableStateFlow<DiscoverViewState> {
        // userName() is read once here, so later name changes do not reach this flow unless the
        // flow is updated. The history view starts enabled.
        return MutableStateFlow(
            value = DiscoverViewState(
                name = viewModel.userInfo.userName(),
                greeting = "",
                history = emptyList(),
                shouldEnableHistoryView = true
            )
        )
    }
}
