/*
 * Screen contract: observable title and body text, a body refresh, and skip reporting.
 */
package ai.inflection.pi.login.valueprop

import androidx.compose.runtime.MutableState

interface ValuePropContract {
    fun updateBodyText()

    val title: MutableState<String>

    val body: MutableState<String>

    fun onSkip()
}
