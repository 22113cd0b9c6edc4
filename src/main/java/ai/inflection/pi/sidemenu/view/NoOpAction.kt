package ai.inflection.pi.sidemenu.view

/**
 * Shared default for onMenuSelectionCleared, the same instance on every recomposition.
 */
object NoOpAction : Function0<Unit> {
    override fun invoke() {
        // No operation - do nothing
    }
}
