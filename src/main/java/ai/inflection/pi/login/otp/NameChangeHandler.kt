/*
 * Stores each edited name in the view model and clears any shown name error by setting it to an
 * empty string.
 */
package ai.inflection.pi.login.otp

internal class NameChangeHandler(viewModel: SetNameViewModel) : Function1<String, Unit> {
    private final val viewModel: SetNameViewModel = viewModel

    public override fun invoke(name: String): Unit {
        this.viewModel.name.value = name
        this.viewModel.nameError.value = ""
        return
    }
}
