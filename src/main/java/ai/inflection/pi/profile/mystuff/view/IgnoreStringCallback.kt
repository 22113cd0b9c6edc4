package ai.inflection.pi.profile.mystuff.view

object IgnoreStringCallback : (String) -> Unit {
    /**
     * Discards every string, for callers that need a callback but ignore the text.
     */
    override fun invoke(p1: String) {
        // Does nothing with the text.
    }

    /** The single instance, under the name Java-style callers use. */
    val instance: IgnoreStringCallback get() = this
}
