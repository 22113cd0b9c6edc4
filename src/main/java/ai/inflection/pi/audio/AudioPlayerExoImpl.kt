/*
 * Plays audio through one media3 player: voice streams for chat messages, bundled raw sound
 * effects, and arbitrary URIs. Each play method returns a session at once, then on a coroutine on
 * the main dispatcher publishes a queued state to a StateFlow and loads and starts the new item;
 * playMessage and playSoundEffect first fade out whatever is playing. The player callbacks a and p
 * move that state on to started, ended or error. A mutex keeps fades from overlapping, and
 * stoppedSessionId lets stop() cancel a message that was requested but not yet queued.
 */
package ai.inflection.pi.audio

import ai.inflection.pi.R

import android.content.Context
import android.net.Uri

import androidx.media3.exoplayer.N_2
import androidx.media3.exoplayer.m_2
import androidx.media3.exoplayer.t_2

import auth.AuthenticationTokenStorage

import k1.H_2
import k1.J_2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.util.UUID

class AudioPlayerExoImpl(
  private val context: Context,
  internal val tokenStorage: AuthenticationTokenStorage,
  private val mainDispatcher: CoroutineDispatcher,
) : AudioPlayer, J_2.b_2 {

  private val listener = PlayerListener(this)

  /**
   * Reference to the ExoPlayer instance.
   */
  private val player: N_2 = run {
    val dataSourceFactory = F1.a_2(this)

    val builder = t_2(context)

    val audioAttributes = k1.b_2(
      1,
      0,
      1,
      2,
      0,
    )

    // Every change to the builder first passes !builder.q to this same check, and q becomes true
    // just before the player is constructed.
    M4.b_2.d(!builder.q)
    builder.j = audioAttributes

    // Media source factory that loads through the custom data source factory.
    val mediaSourceFactory = w1.l_2(p1.i_2.a_2(context), C1.l_2())
    mediaSourceFactory.b = dataSourceFactory
    val delegateLoader = mediaSourceFactory.a
    // The two collections are cleared only when a different factory is installed; assigning the
    // same factory again keeps them.
    if (dataSourceFactory != delegateLoader.e) {
      delegateLoader.e = dataSourceFactory
      delegateLoader.b.clear()
      delegateLoader.d.clear()
    }

    M4.b_2.d(!builder.q)
    builder.d = m_2(mediaSourceFactory)

    // Build the player; the builder cannot be used again afterwards.
    M4.b_2.d(!builder.q)
    builder.q = true
    N_2(builder)
  }

  private val state: MutableStateFlow<AudioState> = MutableStateFlow(AudioState.InitialAudioState())

  /**
   * Every coroutine launched by the public methods runs on the injected main dispatcher, so the
   * player and stoppedSessionId are reached from there.
   */
  private val scope = CoroutineScope(mainDispatcher)

  private val fadeMutex = Mutex()

  /**
   * Holds the last id passed to stop(); it is compared only in playMessage and is never cleared.
   */
  private var stoppedSessionId: String? = null

  init {
    // Listen for player callbacks and start at full volume.
    player.k.a(this)
    player.G(1.0f)
  }

  private suspend fun fadeOut() {
    // The lock is held for the whole fade, so a second caller waits until the first fade and its
    // state update are done.
    fadeMutex.withLock {
    // Neither playing nor loading: only turn repeat off.
    if (
      (player.j() != 3 || !player.c() || player.p() != 0) &&
      !player.V.g
    ) {
      // This early exit leaves the state unchanged.
      player.E(0)
      return
    }

    // Example: with Q at 1.0 the step is 0.2 and timings hold about 1.0, 0.8, 0.6, 0.4, 0.2, then
    // 0; indexes 1 to 5 send 0.8 down to 0, one every 100 ms, about 500 ms in all.
    if (player.Q > 0f) {
      val defaultVolume = player.Q
      val fades = 5
      val volumeStep = defaultVolume / fades
      val timings = ArrayList<Float>()
      var volume = defaultVolume
      repeat(fades) {
        timings.add(volume)
        volume -= volumeStep
      }
      // The appended 0 makes the last index exactly zero, whatever rounding the repeated
      // subtraction left.
      timings.add(0f)

      val interval = 100L
      val total = fades * interval
      val step = total / fades

      (1 .. fades).forEach {
        delay(step)
        player.G(timings[it])
      }

      player.H()
      // The starting level read from Q is given back, so the next item does not begin at zero.
      player.G(defaultVolume)
    } else {
      player.H()
    }

    state.update { it.end(finished = false) }
    // Repeat off.
    player.E(0)
    }
  }

  /**
   * Returns at once; stopAllAndWait is the form that suspends until the fade is finished.
   */
  override fun stopAll() {
    scope.launch {
      fadeOut()
    }
  }

  override fun a(error: H_2) {
    // Player error callback: record the error in the state.
    state.update { it.error(error) }
  }

  override fun stop(sessionId: String) {
    scope.launch {
      stoppedSessionId = sessionId
      // The id is recorded even when it is not current, so a pending playMessage that reaches its
      // check after the fade will abort.
      if (state.value.session?.sessionId == sessionId) {
        fadeOut()
      }
    }
  }

  override fun observeState(): StateFlow<AudioState> =
    state.asStateFlow()

  override fun resetVolume() {
    player.G(1.0f)
  }

  override fun p(playbackState: Int) {
    // Only 3 and 4 change the state; every other value is ignored.
    when (playbackState) {
      // The player is able to immediately play from its current position. The player will be
      // playing if play-when-ready is true, and paused otherwise.
      3 -> {
        state.update { it.start() }
      }

      // The player has finished playing the media.
      4 -> {
        state.update { it.end(reset = true) }
      }
    }
  }

  override fun playMessage(
    id: String,
    voiceId: String,
    playbackSpeed: Float,
    isDuplex: Boolean
  ): NamedAudioSession {
    // A fresh UUID each call, returned before the coroutine runs so the caller can pass it to
    // stop().
    val session = NamedAudioSession(UUID.randomUUID().toString())

    scope.launch {
      fadeOut()
      // Checked after fadeOut, so a stop() that runs while this coroutine waits on the lock or the
      // fade delays is seen.
      if (stoppedSessionId == session.sessionId) return@launch

      state.update { AudioState.QueuedAudioState(session = session) }

      val source = Uri
        .parse("https://app.chat-assistant.example")
        .buildUpon()
        .appendPath("api")
        .appendPath("chat")
        .appendPath("voice")
        .appendQueryParameter("messageSid", id)
        .appendQueryParameter("voice", voiceId)
        .appendQueryParameter("duplex", if (isDuplex) "true" else "false")
        .appendQueryParameter("mode", "eager")
        .build()

      player.u(k1.t_2.a(source))
      player.v(playbackSpeed)
      player.C()
      player.t()
    }

    return session
  }

  override fun playSoundEffect(
    effect: AudioCue
  ): SfxAudioSession {
    val session = SfxAudioSession(effect.name)

    scope.launch {
      fadeOut()

      // Unlike playMessage, there is no stoppedSessionId check, so stop() affects this session
      // only once it is in the state.
      state.update { AudioState.QueuedAudioState(session = session) }

      val rawResource = when (effect) {
        is AudioCue.OpeningCue -> R.raw.sfx_transmission_opening
        is AudioCue.ClosingCue -> R.raw.sfx_transmission_closing
        is AudioCue.ThinkingCue -> when (effect.variant) {
          // Variants 2 to 13 have their own files; any other value, 1 included, falls to the first
          // file.
          2 -> R.raw.sfx_transmission_thinking_2
          3 -> R.raw.sfx_transmission_thinking_3
          4 -> R.raw.sfx_transmission_thinking_4
          5 -> R.raw.sfx_transmission_thinking_5
          6 -> R.raw.sfx_transmission_thinking_6
          7 -> R.raw.sfx_transmission_thinking_7
          8 -> R.raw.sfx_transmission_thinking_8
          9 -> R.raw.sfx_transmission_thinking_9
          10 -> R.raw.sfx_transmission_thinking_10
          11 -> R.raw.sfx_transmission_thinking_11
          12 -> R.raw.sfx_transmission_thinking_12
          13 -> R.raw.sfx_transmission_thinking_13
          else -> R.raw.sfx_transmission_thinking_1
        }
        is AudioCue.PiReminderCue -> R.raw.sfx_transmission_closing
        AudioCue.PiReminderTextSoundCue -> R.raw.sfx_pi_thinking_complete
      }

      val source = p1.t_2.buildRawResourceUri(rawResource)
      player.u(k1.t_2.a(source))
      player.v(1f)

      // fadeOut passes 0 to E on both of its exit paths, so a looping cue is cleared by the next
      // stop or play.
      if (effect.isThinking) {
        // Repeat the current item.
        player.E(1)
      }

      player.C()
      player.t()
    }

    return session
  }

  override fun startPlayback(
    playbackSpeed: Float,
    uri: String,
  ): AudioSession.UriAudioSession {
    // The sessionId is a new UUID from the constructor, not taken from the uri; two sessions for
    // the same uri are equal as data classes yet have different ids.
    val session = AudioSession.UriAudioSession(uri)

    scope.launch {
      playUri(
        uri = uri,
        playbackSpeed = playbackSpeed,
        session = session,
      )
    }

    return session
  }

  /**
   * Starts playing the audio at the given URI.
   *
   * @param uri The URI of the audio.
   * @param playbackSpeed The playback speed of the audio.
   * @param session The current audio session.
   */
  private suspend fun playUri(
    uri: String,
    playbackSpeed: Float,
    session: AudioSession.UriAudioSession,
  ) = withContext(mainDispatcher) {
    // Unlike the other play methods, this replaces the item without fading out or checking
    // stoppedSessionId.
    state.update { AudioState.QueuedAudioState(session = session) }

    player.u(k1.t_2.a(Uri.parse(uri)))
    player.v(playbackSpeed)
    player.C()
    player.t()
  }

  /**
   * Because fadeOut takes the mutex, this also waits for any fade already in progress.
   */
  override suspend fun stopAllAndWait() = withContext(mainDispatcher) {
    fadeOut()
  }
}
