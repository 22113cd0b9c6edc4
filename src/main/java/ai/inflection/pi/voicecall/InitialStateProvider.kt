/*
 * Supplies a factory that makes a new state flow, holding a default view state, on each call.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.MutableStateFlow

object InitialStateProvider {
    val instance = { MutableStateFlow(VoiceCallViewState()) }
}
