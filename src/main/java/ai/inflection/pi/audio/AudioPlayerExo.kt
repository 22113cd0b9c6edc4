package ai.inflection.pi.audio

import ai.inflection.pi.R
import android.content.Context
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import auth.AuthenticationTokenStorage
import di.ServerUrl
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The ExoPlayer behind [AudioPlayer]: a message's speech from the server, the sound cues from
 * res/raw, and voice previews. It must be built, and is only used, on [mainDispatcher]'s thread.
 * (AudioPlayerExoImpl.kt holds the decompiled form.)
 */
class AudioPlayerExoImpl(
  private val context: Context,
  private val tokenStorage: AuthenticationTokenStorage,
  private val mainDispatcher: CoroutineDispatcher,
) : AudioPlayer, Player.Listener {

  private val player: ExoPlayer = ExoPlayer.Builder(context)
    .setAudioAttributes(
      AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
        .setUsage(C.USAGE_MEDIA)
        .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_SYSTEM)
        .build(),
      false,
    )
    // Raw resources (the cues) are read from the app; http(s) goes through the data source that
    // sends the session cookie.
    .setMediaSourceFactory(
      DefaultMediaSourceFactory(DefaultDataSource.Factory(context, CookieDataSourceFactory(tokenStorage)), DefaultExtractorsFactory())
    )
    .build()

  private val state: MutableStateFlow<AudioState> = MutableStateFlow(AudioState.InitialAudioState())

  private val scope = CoroutineScope(mainDispatcher)

  /** One fade at a time, so a second fade never takes a half-faded volume for the default. */
  private val fadeMutex = Mutex()

  init {
    // Listen for player callbacks and start at full volume.
    player.addListener(this)
    player.volume = 1.0f
  }

  /**
   * Fades the volume to zero in five 100 ms steps, stops, then restores the starting volume so the
   * next item does not begin silent. Later playback runs only after this returns.
   */
  private suspend fun fadeOut() = fadeMutex.withLock {
    // Neither playing nor loading: only turn repeat off, so a looping item cannot carry over.
    if (!isPlayingNow() && !player.isLoading) {
      player.repeatMode = Player.REPEAT_MODE_OFF
      return@withLock
    }
    val defaultVolume = player.volume
    // With zero volume there is nothing to fade, so the waits are skipped.
    if (defaultVolume > 0f) {
      val fades = 5
      for (step in 1..fades) {
        delay(100L)
        player.volume = defaultVolume * (fades - step) / fades
      }
    }
    player.stop()
    player.volume = defaultVolume
    state.update { it.end(false) }
    player.repeatMode = Player.REPEAT_MODE_OFF
  }

  private fun isPlayingNow(): Boolean =
    player.playbackState == Player.STATE_READY && player.playWhenReady &&
      player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE

  override suspend fun isPlaying(): Boolean = withContext(mainDispatcher) { isPlayingNow() }

  override fun release() {
    scope.launch { fadeOut() }
  }

  override fun release(sessionId: String) {
    scope.launch {
      // Checked inside the coroutine, so a stop for an older session leaves a newer one playing.
      if (state.value.session?.sessionId == sessionId) fadeOut()
    }
  }

  /** Restores full volume. */
  override fun stop() {
    scope.launch { player.volume = 1.0f }
  }

  override fun observeState(): StateFlow<AudioState> = state.asStateFlow()

  override fun onPlayerError(error: PlaybackException) {
    state.update { it.error(error) }
  }

  override fun onPlaybackStateChanged(playbackState: Int) {
    when (playbackState) {
      Player.STATE_READY -> state.update { it.start() }
      Player.STATE_ENDED -> state.update { it.end(true) }
    }
  }

  override fun createAudioItem(messageId: String, voiceName: String, speakingRate: Float, chunked: Boolean): AudioItem {
    // Returned at once, before the queued coroutine has started playback.
    val session = NamedAudioSession(UUID.randomUUID().toString())
    val source = Uri.parse(ServerUrl.resolve("api/chat/voice")).buildUpon()
      .appendQueryParameter("messageSid", messageId)
      .appendQueryParameter("voice", voiceName)
      .appendQueryParameter("duplex", if (chunked) "true" else "false")
      .appendQueryParameter("mode", "eager")
      .build()
    scope.launch { play(session, source, speakingRate, repeat = false) }
    return session
  }

  override fun createMediaSource(sfx: AudioCue): CuePlayback {
    val session = SfxAudioSession(sfx.name)
    val rawResource = when (sfx) {
      is AudioCue.OpeningCue -> R.raw.sfx_transmission_opening
      is AudioCue.ClosingCue -> R.raw.sfx_transmission_closing
      is AudioCue.ThinkingCue -> THINKING.getOrElse(sfx.variant - 1) { R.raw.sfx_transmission_thinking_1 }
      is AudioCue.PiReminderCue -> R.raw.sfx_transmission_closing
      else -> R.raw.sfx_pi_thinking_complete
    }
    // Thinking cues repeat until the next fade turns repeat off.
    scope.launch { play(session, RawResourceDataSource.buildRawResourceUri(rawResource), 1f, sfx.isThinking) }
    return session
  }

  override fun startPlayback(speed: Float, mediaUri: String): AudioSession.UriAudioSession {
    val session = AudioSession.UriAudioSession(mediaUri)
    scope.launch {
      state.update { AudioState.QueuedAudioState(session = session) }
      start(Uri.parse(mediaUri), speed, repeat = false)
    }
    return session
  }

  suspend fun stopAllAndWait() = withContext(mainDispatcher) { fadeOut() }

  /** Fades out what plays, then queues [session] and plays [uri]. */
  private suspend fun play(session: AudioSession, uri: Uri, speed: Float, repeat: Boolean) {
    fadeOut()
    state.update { AudioState.QueuedAudioState(session = session) }
    start(uri, speed, repeat)
  }

  private fun start(uri: Uri, speed: Float, repeat: Boolean) {
    player.setMediaItem(MediaItem.fromUri(uri))
    player.setPlaybackSpeed(speed)
    if (repeat) player.repeatMode = Player.REPEAT_MODE_ONE
    player.prepare()
    player.play()
  }

  private companion object {
    val THINKING = listOf(
      R.raw.sfx_transmission_thinking_1, R.raw.sfx_transmission_thinking_2, R.raw.sfx_transmission_thinking_3,
      R.raw.sfx_transmission_thinking_4, R.raw.sfx_transmission_thinking_5, R.raw.sfx_transmission_thinking_6,
      R.raw.sfx_transmission_thinking_7, R.raw.sfx_transmission_thinking_8, R.raw.sfx_transmission_thinking_9,
      R.raw.sfx_transmission_thinking_10, R.raw.sfx_transmission_thinking_11, R.raw.sfx_transmission_thinking_12,
      R.raw.sfx_transmission_thinking_13,
    )
  }
}

/**
 * HTTP for the player: 8 s connect and read timeouts, and the session cookie ("name=value") when
 * one is stored.
 */
class CookieDataSourceFactory(private val tokenStorage: AuthenticationTokenStorage) : DataSource.Factory {
  override fun createDataSource(): DataSource {
    val dataSource = DefaultHttpDataSource.Factory().setConnectTimeoutMs(8000).setReadTimeoutMs(8000).createDataSource()
    tokenStorage.authTokenState()?.let { dataSource.setRequestProperty("Cookie", it.name + "=" + it.value) }
    return dataSource
  }
}
