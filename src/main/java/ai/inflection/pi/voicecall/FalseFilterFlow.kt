/*
 * Passes on only false values from the source flow and drops every true. Each downstream
 * collection collects the source anew.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FalseFilterFlow(
    private val source: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FalseFilterCollector(collector))
    }

    private class FalseFilterCollector(
        private val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // A source that is empty or has only true values completes without emitting.
            if (!value) {
                downstream.emit(value)
            }
        }
    }
}
