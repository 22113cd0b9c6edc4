/*
 * Counts down 60 seconds in one-second ticks and sends progress to a CountDownCollector, which
 * ends manual mode when progress reaches 1.
 */
package ai.inflection.pi.voicecall

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

suspend fun VoiceCallViewModel.manualModeCountDownCoroutine(scope: CoroutineScope) {
    flow {
        val max = 60000L
        val min = 0L
        val step = -1000L

        // Progress is only emitted during the last ten seconds of the countdown
        for (i in max downTo min step Math.abs(step)) {
            // Once the scope is cancelled the flow stops without emitting 1, so manual mode is not
            // ended.
            if (!scope.isActive) return@flow
            if (i <= 10000) {
                // For example, i = 10000 gives 0, i = 5000 gives 0.5, and i = 0 gives 1.
                emit(1 - (i / 10_000f))
            }
            delay(1_000)
        }
    }.collect(CountDownCollector(this))
}
