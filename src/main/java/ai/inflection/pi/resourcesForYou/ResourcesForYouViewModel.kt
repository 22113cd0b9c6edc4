package ai.inflection.pi.resourcesForYou

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ResourcesForYouViewModel : ViewModel() {

    /**
     * Starts at DEFAULT_VIEW; the screen switches views by writing it, viewState is read-only.
     */
    val mutableViewState = MutableStateFlow(ResourcesForYouView.DEFAULT_VIEW)
    val viewState: StateFlow<ResourcesForYouView> = mutableViewState.asStateFlow()
}
