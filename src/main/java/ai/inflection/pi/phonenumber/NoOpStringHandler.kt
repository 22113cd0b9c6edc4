/*
 * Supplies a shared function object that accepts a string and ignores it.
 */
package ai.inflection.pi.phonenumber

internal object NoOpStringHandler : (String) -> Unit {
    override fun invoke(p1: String) { }
}
