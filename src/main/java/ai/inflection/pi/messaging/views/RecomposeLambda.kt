package ai.inflection.pi.messaging.views

import androidx.compose.runtime.Composable

class RecomposeLambda {
    @Composable
    operator fun invoke() {
        // Renders the empty-state view without taking any arguments.
        showMessageEmptyState()
    }
}
