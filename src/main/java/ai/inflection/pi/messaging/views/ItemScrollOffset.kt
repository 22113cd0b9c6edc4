/*
 * Returns -100 for any Int it is given.
 */
package ai.inflection.pi.messaging.views

private object ItemScrollOffset : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -100
    }
}
