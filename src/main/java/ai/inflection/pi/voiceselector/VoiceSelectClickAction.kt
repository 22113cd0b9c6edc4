/*
 * Passes the captured voice's id to the selection callback each time it is invoked.
 */
package ai.inflection.pi.voiceselector

import ai.inflection.pi.settings.PiVoice

class VoiceSelectClickAction(
    private val onSelectVoice: (String) -> Unit,
    private val voice: PiVoice,
) {
    operator fun invoke() {
        onSelectVoice(voice.id)
    }
}
