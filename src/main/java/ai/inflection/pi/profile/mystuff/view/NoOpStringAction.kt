package ai.inflection.pi.profile.mystuff.view

/** String-param callback that does nothing. */
object NoOpStringAction : (String) -> Unit {
    /**
     * Being an object, every use shares one instance.
     */
    override fun invoke(input: String) = Unit

    /** The single instance, under the name Java-style callers use. */
    val instance: NoOpStringAction get() = this
}
