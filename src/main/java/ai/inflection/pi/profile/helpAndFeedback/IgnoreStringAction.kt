package ai.inflection.pi.profile.helpAndFeedback

/** No-op handler for string callbacks. */
object IgnoreStringAction : (String) -> Unit {
    /**
     * Discards the value; nothing is stored or forwarded.
     */
    override fun invoke(newValue: String) {
    }
}
