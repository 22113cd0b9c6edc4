/*
 * Reacts to each Boolean emitted by the profile events flow: true opens the MESSAGING route and
 * closes the support and feedback sheet, and false shows a toast.
 */
package ai.inflection.pi.profile

import android.content.Context
import android.widget.Toast

import androidx.navigation.NavController

import kotlinx.coroutines.flow.FlowCollector

class NavigateToMessagingCollector(
    val navController: NavController,
    val model: ProfileViewModel,
    val context: Context
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            navController.navigate("MESSAGING")
            model.isSending.value = false
            model.isDialogVisible.value = false
            return
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(
            context,
            "navigation failed",
            0
        ).show()
    }
}
