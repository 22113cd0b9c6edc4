package ai.inflection.pi.ui.components

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/** Composable content lambda that shows the drag handle. */
@OptIn(ExperimentalMaterial3Api::class)
object ContentLambdas {
    /**
     * Takes no parameters, so every caller gets the same drag handle.
     */
    val contentLambda: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
