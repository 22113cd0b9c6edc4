package ai.inflection.pi.profile.mystuff.view

/**
 * Empty callback for slots that need a handler but should do nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }

    /** The single instance, under the name Java-style callers use. */
    val instance: NoOpAction get() = this
}
