/*
 * Takes one String argument and ignores it, so invoking it has no effect.
 */
package ai.inflection.pi.messaging.views

private object DefaultCodeCopyHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
