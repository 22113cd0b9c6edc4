/*
 * Writes each reported viewport size into the shared MutableState, replacing the previous one.
 */
package ai.inflection.pi.messaging.views

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class ViewPortSizeUpdater(private val viewPortSize: MutableState<IntSize>) : (IntSize) -> Unit {
    override fun invoke(it: IntSize) {
        viewPortSize.value = it
    }
}
