/*
 * Passes on only true values from the source flow and drops every false. Each downstream
 * collection collects the source anew.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrueFilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TrueFilterCollector(collector))
    }

    private class TrueFilterCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A source with no true values completes without emitting.
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
