package ai.inflection.pi.resourcesForYou

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ResourcesForYouViewModel : ViewModel() {

    /**
     * Starts at DEFAULT_VIEW; only this class can change it, while viewState is read-only.
     */
    private val mutableViewState = MutableStateFlow(ResourcesForYouView.DEFAULT_VIEW)
    val viewState: StateFlow<ResourcesForYouView> = mutableViewState.asStateFlow()
}
