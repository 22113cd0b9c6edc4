/*
 * Audio session identified by a caller-supplied session id.
 */
package ai.inflection.pi.audio

class NamedAudioSession(sessionId: String) : AudioSession(sessionId)
