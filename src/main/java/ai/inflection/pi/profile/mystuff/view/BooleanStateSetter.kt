/*
 * Returns a lambda that writes each Boolean it receives into the given Compose state.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.runtime.MutableState

fun BooleanStateSetter(isCliktoOpenDoneIntent: MutableState<Boolean>) : (Boolean) -> Unit{
    return { state ->
        isCliktoOpenDoneIntent.value = state
    }
}
