/*
 * Starts account creation by setting the view model's loading flag and then running the view
 * model's name-submit block on the IO dispatcher in the view model's scope.
 */
package ai.inflection.pi.login.otp

import androidx.navigation.NavController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CreateAccountAction(viewModel: SetNameViewModel, navController: NavController) : Function0<Unit> {
    private final val navController: NavController = navController

    private final val viewModel: SetNameViewModel = viewModel

    public override fun invoke(): Unit {
        this.viewModel.isLoading.value = true
        // onSubmitName is called right away on the current thread to build the block, and only
        // that block runs on IO.
        this.viewModel.viewModelScope.launch(Dispatchers.IO, block = this.viewModel.onSubmitName(this.navController))
    }
}
