/*
 * Calls the threshold callback on every emitted value below 40; for example 39 triggers, while 40
 * does not.
 */
package ai.inflection.pi.messaging.views

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollThresholdCollector(
    private val onThreshold: () -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value < 40) {
            onThreshold()
        }
    }
}
