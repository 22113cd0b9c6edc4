/*
 * Session that keeps sfxName and gets a fresh random UUID as its id.
 */
package ai.inflection.pi.audio

import java.util.UUID

class SfxAudioSession(val sfxName: String) : AudioSession(UUID.randomUUID().toString())
