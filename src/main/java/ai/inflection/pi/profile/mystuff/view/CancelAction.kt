/*
 * Wraps a callback so that invoking this object simply runs onCancel.
 */
package ai.inflection.pi.profile.mystuff.view

class CancelAction(private val onCancel: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
