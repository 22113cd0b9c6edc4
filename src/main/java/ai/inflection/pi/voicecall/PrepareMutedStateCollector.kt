/*
 * Copies each emitted Boolean into the manager's muted field.
 */
package ai.inflection.pi.voicecall

internal fun VoiceCallManagerImpl.prepareMutedStateCollector(it: Boolean) {
    muted = it
}
