/*
 * Callback that accepts a string and does nothing; noOpCallback is a single shared instance of it.
 */
package ai.inflection.pi.profile.mystuff.view

class NoOpStringLambda : (String) -> Unit {
    // Ignores the given text.
    override fun invoke(it: String) {}
    companion object {
        val noOpCallback = NoOpStringLambda()
    }
}
