package ai.inflection.pi.sidemenu.view

/**
 * Shared default for onChatSelected, the same instance on every recomposition.
 */
object NoOpStringConsumer : Function1<String, Unit> {
    override fun invoke(id: String) {
        // No operation - do nothing
    }
}
