/*
 * Ignores its Int input and always returns the fixed offset -100.
 */
package ai.inflection.pi.messaging.views

private object HeaderScrollOffset : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -100
    }
}
