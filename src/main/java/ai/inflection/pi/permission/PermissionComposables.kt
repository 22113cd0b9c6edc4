/*
 * Holds the microphone dialog's fixed title and hint text as composable lambdas, so they can be
 * passed straight into AlertDialog slots.
 */
package ai.inflection.pi.permission

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PermissionComposables {

    val settingsHintLambda: @Composable () -> Unit = {
        Text("Tap Settings and turn on Microphone.")
    }

    val allowMicLambda: @Composable () -> Unit = {
        Text("Allow Microphone access to speak to Pi")
    }
}
