/*
 * Wraps a click so it runs only when constructed with isLoading false.
 */
package ai.inflection.pi.ui.components

class LoadingGuardedClick(
    private val onClick: () -> Unit,
    private val isLoading: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (!isLoading) {
            onClick()
        }
    }
}
