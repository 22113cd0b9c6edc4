/*
 * Callback wrapper whose invoke simply runs the supplied onSave.
 */
package ai.inflection.pi.profile.mystuff.view

class SaveAction(private val onSave: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSave()
    }
}
