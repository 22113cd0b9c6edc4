/*
 * Callback that pops the controller's back stack once each time it is invoked.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.navigation.NavController as m_2

class NavigateBackAction(private val navController: m_2) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
