package ai.inflection.pi.voicecall

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.audio.AudioState
import ai.inflection.pi.audio.NamedAudioSession
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import android.Manifest
import android.app.Application
import android.media.AudioManager
import android.media.AudioTrack
import android.os.SystemClock
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * A speaker that plays by the device's clock. Robolectric's counts every written frame as played
 * at once, so a reply's audio would end long before a 500 ms fade-out could.
 */
@Implements(AudioTrack::class)
class ClockedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedFrom = 0L

    @Implementation
    override fun play() {
        super.play()
        playedFrom = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int =
        minOf(super.getPlaybackHeadPosition().toLong(), (SystemClock.uptimeMillis() - playedFrom) * track.sampleRate / 1000).toInt()
}

/** The call's action button while Pi speaks: "Tap to interrupt Pi". */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ClockedAudioTrack::class])
class VoiceInterruptTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val phone = "+15551230851"


    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private val audio get() = component().audioPlayer.get().observeState().value

    @Test
    fun interruptFadesPisReplyOutAndListensAgain() {
        TestApp.server.setUserState { }
        online()
        signedIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.onNodeWithContentDescription("call-pi").performClick()
        rule.waitRunning(20_000) { shown("Pi is listening") && audio is AudioState.AudioEnded }
        // A long phrase gives a long reply, whose audio from the server lasts as long as saying it takes.
        SpeechRecognizer.say("Tell me about the tides and the moon and why the sea rises twice a day on some shores and only once a day on others")
        rule.waitRunning(20_000) { shown("Tap to interrupt Pi") }
        val reply = audio
        assertTrue("$reply", reply is AudioState.AudioStarted && reply.session is NamedAudioSession)
        rule.onNodeWithText("Tap to interrupt Pi").performClick()
        // The reply fades out over 500 ms and stops before it runs out (ended, not finished),
        // and the call listens again.
        rule.waitRunning(10_000) { audio is AudioState.AudioEnded }
        val ended = audio as AudioState.AudioEnded
        assertTrue(ended.session == reply.session)
        assertFalse(ended.finished)
        rule.waitRunning(5_000) { shown("Pi is listening") }
    }
}
