/*
 * Models an audio session's lifecycle as immutable states: initial, queued, started, ended and
 * error. Every state forwards start, error and end to AudioStateTransitions, so the transition
 * rules live in one place. Each call returns the next state rather than changing the receiver, so
 * callers must keep the returned value. Invalid transitions return the same state after a debug
 * log instead of throwing.
 */
package ai.inflection.pi.audio

import android.util.Log
import logging.LogTag
import upload.UploadFilesState

sealed interface AudioState {
  val session: AudioSession?

  fun start(): AudioState

  fun error(error: UploadFilesState): AudioError

  fun end(finished: Boolean): AudioState

  // Transition logic shared by every audio state.
  object AudioStateTransitions {
    /**
     * The result depends only on whether a session is present, not on which state this is. Any
     * state holding a session, including AudioEnded and AudioError, becomes AudioStarted with that
     * same session. InitialAudioState, or an AudioError with a null session, is returned
     * unchanged.
     */
    fun start(state: AudioState): AudioState =
      when (val session = state.session) {
        is AudioSession -> AudioStarted(session)
        null ->
          state.also {
            Log.d(
              LogTag.of(state),
              "Invalid state transition: $state -> start",
            )
          }
      }

    /**
     * An error is accepted from every state, including an existing AudioError. The current session
     * carries over, and it is null when coming from InitialAudioState.
     */
    fun error(
      state: AudioState,
      exception: UploadFilesState,
    ): AudioError = AudioError(state.session, exception)

    /**
     * Only queued or started states move to AudioEnded, keeping their session and recording the
     * finished flag. The when covers every sealed subtype, so adding a new state forces a branch
     * here.
     */
    fun end(
      state: AudioState,
      finished: Boolean,
    ): AudioState =
      when (state) {
        is InitialAudioState,
        is AudioEnded,
        is AudioError,
        ->
          state.also {
            Log.d(
              LogTag.of(it),
              "Invalid state transition: $state -> end",
            )
          }
        is QueuedAudioState ->
          AudioEnded(
            session = state.session,
            finished = finished,
          )
        is AudioStarted ->
          AudioEnded(
            session = state.session,
            finished = finished,
          )
      }
  }

  /**
   * Kotlin data classes need at least one constructor parameter, which unit supplies. The session
   * is always null in this state.
   */
  data class InitialAudioState(
    val unit: Unit = Unit,
  ) : AudioState {
    override val session: AudioSession?
      get() = null

    override fun start(): AudioState = AudioStateTransitions.start(this)

    override fun error(error: UploadFilesState): AudioError = AudioStateTransitions.error(this, error)

    override fun end(finished: Boolean): AudioState = AudioStateTransitions.end(this, finished)

    override fun toString(): String = "Initial(unit=$unit)"
  }

  data class QueuedAudioState(
    override val session: AudioSession,
  ) : AudioState {
    override fun start(): AudioState = AudioStateTransitions.start(this)

    override fun error(error: UploadFilesState): AudioError = AudioStateTransitions.error(this, error)

    override fun end(finished: Boolean): AudioState = AudioStateTransitions.end(this, finished)

    override fun toString(): String = "Queued(session=$session)"
  }

  data class AudioStarted(
    override val session: AudioSession,
  ) : AudioState {
    override fun start(): AudioState = AudioStateTransitions.start(this)

    override fun error(error: UploadFilesState): AudioError = AudioStateTransitions.error(this, error)

    override fun end(finished: Boolean): AudioState = AudioStateTransitions.end(this, finished)
  }

  data class AudioEnded(
    override val session: AudioSession,
    val finished: Boolean,
  ) : AudioState {
    override fun start(): AudioState = AudioStateTransitions.start(this)

    override fun error(error: UploadFilesState): AudioError = AudioStateTransitions.error(this, error)

    override fun end(finished: Boolean): AudioState = AudioStateTransitions.end(this, finished)
  }

  /**
   * The session is nullable because an error can be raised from InitialAudioState, which has no
   * session.
   */
  data class AudioError(
    override val session: AudioSession?,
    val error: UploadFilesState,
  ) : AudioState {
    override fun start(): AudioState = AudioStateTransitions.start(this)

    override fun error(error: UploadFilesState): AudioError = AudioStateTransitions.error(this, error)

    override fun end(finished: Boolean): AudioState = AudioStateTransitions.end(this, finished)
  }
}
