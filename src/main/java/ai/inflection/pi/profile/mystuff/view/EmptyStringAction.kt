package ai.inflection.pi.profile.mystuff.view

/**
 * Same ignore-the-string behaviour as EmptyStringConsumer; the two are interchangeable.
 */
object EmptyStringAction : (String) -> Unit {
    override fun invoke(p:String) {
    }


    /** The single instance, under the name Java-style callers use. */
    val instance: EmptyStringAction get() = this
}
