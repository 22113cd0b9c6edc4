/*
 * Lists the routing outcomes the root view model publishes, each carrying only what its screen
 * needs.
 */
package ai.inflection.pi.root

import ai.inflection.pi.networking.error.APIError

sealed interface RootState {
    data class ResourcesForYouState(val userIdentifier: String? = null) : RootState
    /**
     * The Unit field lets these stateless cases be data classes, which need a constructor
     * parameter.
     */
    data class LoadingState(val void: Unit = Unit) : RootState
    data class HomeState(val void: Unit = Unit) : RootState
    data class ErrorState(val error: APIError?) : RootState
    data class AgeGateState(val userIdentifier: String? = null) : RootState
    data class AccessDeniedState(val reason: AccessDeniedReason) : RootState
}

enum class AccessDeniedReason { SUSPENDED, WAIT_LIST }
