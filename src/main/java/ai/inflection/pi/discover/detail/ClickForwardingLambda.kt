/*
 * Wraps a click callback in a function object that calls it once on each invocation.
 */
package ai.inflection.pi.discover.detail

internal class ClickForwardingLambda(
    private val `$onClick`: () -> Unit
) : () -> Unit {
    override fun invoke() {
        `$onClick`()
    }
}
