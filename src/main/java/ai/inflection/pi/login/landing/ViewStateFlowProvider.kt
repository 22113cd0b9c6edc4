package ai.inflection.pi.login.landing

import kotlinx.coroutines.flow.StateFlow

/**
 * Initializer that exposes the mutable UI state of the [LoginLandingViewModel]
 * as a read-only [StateFlow].
 *
 * This is useful for composing screens (like [SignUpView]) that need access to the most recent
 * [LoginLandingViewState] as a reactive stream.
 *
 * @property viewModel The [LoginLandingViewModel] instance from which the state is retrieved.
 */
class ViewStateFlowProvider(private val viewModel: LoginLandingViewModel) : () -> StateFlow<LoginLandingViewState> {

    override fun invoke(): StateFlow<LoginLandingViewState> = viewModel.viewState
}
