/*
 * Wraps a no-argument callback; each invoke calls it once.
 */
package ai.inflection.pi.discover

class ForwardClick(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke(): Unit = onClick()
}
