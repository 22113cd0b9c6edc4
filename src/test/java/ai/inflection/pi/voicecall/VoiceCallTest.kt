/*
 * Tests the voice call opened from the chat's call button. openCall seeds the server user, grants
 * the record permission, sets an audible volume, launches MainActivity and taps call.
 * SpeechRecognizer's static helpers then feed recognized speech. Tests wait on the call's UI text
 * and on the audio player's state, then check the server: messages in the main conversation, reply
 * audio fetches, the voice session, limits and audio segments. endedBackInTheChat is the shared
 * check that a call has closed.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import ai.inflection.pi.messaging.MessageViewModel
import ai.inflection.pi.speech.AzureSpeechToText
import ai.inflection.pi.speech.SpeechResult
import android.Manifest
import androidx.compose.ui.test.hasText
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import ai.inflection.pi.audio.AudioState
import android.provider.Settings
import androidx.compose.ui.test.onAllNodesWithContentDescription
import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import stubs.server.User
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** The voice call from the chat's call button, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VoiceCallTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Signed in, record permission granted, audible volume; the call opened from the chat. */
    private fun openCall(phone: String, account: (User) -> Unit = {}) {
        // The permission, volume and server changes all happen before launch, so the call starts
        // in the state the test wants.
        TestApp.server.setUserState { }
        online()
        signedIn(phone)
        TestApp.server.userByPhone(phone).apply(account)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // A nonzero music volume keeps the call from showing its volume-off prompt. The replay
        // test turns it down on purpose.
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.onNodeWithContentDescription("call-pi").performClick()
    }

    /**
     * This is null once the server has closed the call's voice session.
     */
    private fun session(phone: String) = TestApp.server.userByPhone(phone).voiceSession

    @Test
    fun grantedCallStartsTheVoiceSessionAndListens() {
        openCall("+15551230801")
        rule.waitForText("Pi is listening")
        val user = TestApp.server.userByPhone("+15551230801")
        assertEquals(user.mainConversation, user.voiceSession)
    }


    /**
     * Matches by substring and polls with waitRunning for up to 20 s, so banners with trailing
     * text such as a date still match.
     */
    private fun waitForText(text: String) =
        rule.waitRunning(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** The call listens: the title shows and the opening cue has ended (its end also sets the listening state). */
    private fun listening() {
        waitForText("Pi is listening")
        // The title alone is not enough. The test also waits for the player to report AudioEnded,
        // which is when the listening state is set.
        rule.waitRunning(10_000) { component().audioPlayer.get().observeState().value is AudioState.AudioEnded }
    }

    /**
     * Returns the texts of the main conversation's messages in order. User turns sit at even
     * indices and replies at odd ones.
     */
    private fun messagesOf(phone: String) =
        TestApp.server.userByPhone(phone).let { u -> u.conversations[u.mainConversation]!!.messages.map { it.get("text").asString } }

    /** The call has ended: the server's voice session is closed and the chat is back. */
    private fun endedBackInTheChat(phone: String) {
        // The server session is checked first, then the chat's call button, and then the end-call
        // button must be gone.
        rule.waitRunning(15_000) { session(phone) == null }
        rule.waitRunning(10_000) { rule.onAllNodesWithContentDescription("call-pi").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodesWithContentDescription("end-call").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun oneTurnSendsTheSpeechPlaysTheReplyAndListensAgain() {
        // Starting at 11, one spoken turn brings the count to 10, which triggers the banner and
        // toast checked below.
        openCall("+15551230811") { it.remainingLimit = 11 }
        listening()
        SpeechRecognizer.say("Tell me about tides")
        // Speaking takes the count down by one: the banner and the toast at ten remaining.
        waitForText("10 Messages remaining until")
        waitForText("10 messages remaining. The weekly message limit resets on")
        waitForText("Pi is listening")
        val sent = messagesOf("+15551230811")
        assertEquals("Tell me about tides", sent[0])
        val reply = TestApp.server.userByPhone("+15551230811").let { u -> u.conversations[u.mainConversation]!!.messages[1] }
        // voiceFetches holds the sids whose reply audio was fetched, so this shows the reply was
        // played.
        assertTrue(TestApp.server.voiceFetches.contains(reply.get("sid").asString))
        assertEquals(10, TestApp.server.userByPhone("+15551230811").remainingLimit)
        // Audio segment upload is off (the flag is not among the features): nothing saved, nothing sent.
        assertTrue(TestApp.server.userByPhone("+15551230811").audioSegments.isEmpty())
        assertFalse(File(app.filesDir, "audio_segments").exists())
    }

    @Test
    fun callOfFourTurnsShowsEachTurnAndEachReplyOnceInTheChatAfterItEnds() {
        val phone = "+15551230819"
        openCall(phone)
        listening()
        listOf("Tell me about tides", "Why twice a day", "And the moon then", "Thanks that helps").forEachIndexed { i, said ->
            SpeechRecognizer.say(said)
            // After turn i (counting from 0) there are 2i + 2 messages. For example, i = 1 gives
            // 4: two turns and two replies. Turn i's reply is at 2i + 1.
            rule.waitRunning(20_000) { messagesOf(phone).size == 2 * i + 2 }
            val reply = TestApp.server.userByPhone(phone).let { u -> u.conversations[u.mainConversation]!!.messages[2 * i + 1] }
            rule.waitRunning(20_000) { TestApp.server.voiceFetches.contains(reply.get("sid").asString) }
            listening()
        }
        rule.onNodeWithContentDescription("end-call").performClick()
        endedBackInTheChat(phone)
        // The chat's list (keyed by message id) holds the call's turns and replies from the history, each once
        // and whole, also 5 s later, when the chat has had time for anything else it could add.
        val chat = navViewModel(MessageViewModel::class.java)
        // Static messages are left out, so only the turns and replies are compared with the
        // server's list.
        val shown = { chat.uiState.messages.filter { !it.data.isStaticMessage }.map { it.data.text } }
        rule.waitRunning(10_000) { shown() == messagesOf(phone) }
        // That is 100 rounds of a main-loop pass and a 50 ms sleep, about 5 s, after which the
        // list must still match exactly.
        repeat(100) { rule.waitRunning { true }; Thread.sleep(50) }
        assertEquals(messagesOf(phone), shown())
    }

    @Test
    fun withSegmentUploadOnTheTurnsSpeechIsSavedAndSentToTheServer() {
        // A microphone that gives its audio in real time (Robolectric's answers every read at once).
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                // The sleep is proportional to the bytes asked for, at 88,200 bytes per second.
                // For example, 8,820 bytes take 100 ms, and a read never takes less than 1 ms.
                Thread.sleep(maxOf(1L, size * 1000L / 88_200))
                return size
            }
        })
        // Turning on this feature for the user enables the segment upload that the first turn test
        // shows is off.
        openCall("+15551230821") { it.featuresEnabled.add("audio_segment_upload_android_enabled") }
        listening()
        SpeechRecognizer.say("Tell me about tides")
        val user = TestApp.server.userByPhone("+15551230821")
        rule.waitRunning(15_000) { user.audioSegments.isNotEmpty() }
        val segment = user.audioSegments[0]
        // Sent under the id of the user's message, with its transcript, as WAV audio of the user's voice.
        assertEquals(user.conversations[user.mainConversation]!!.messages[0].get("sid").asString, segment.get("messageId").asString)
        assertEquals("Tell me about tides", segment.get("transcribedText").asString)
        assertEquals("user", segment.get("segmentType").asString)
        assertEquals("RIFF", segment.get("format").asString)
        // The file must be larger than 44 bytes.
        assertTrue(segment.get("fileSize").asInt > 44)
        // Once sent, the local copy (audio and metadata) is removed.
        rule.waitRunning(5_000) { File(app.filesDir, "audio_segments").list()!!.isEmpty() }
        // Ended, so the microphone stops before the next test takes Robolectric's instant one back.
        rule.onNodeWithContentDescription("end-call").performClick()
        endedBackInTheChat("+15551230821")
    }

    @Test
    fun lockedMicHoldsTheSpeechUntilDone() {
        openCall("+15551230812")
        listening()
        // A partial phrase makes the lock prompt appear before the phrase ends.
        SpeechRecognizer.hearing("So I was")
        waitForText("Tap to keep talking")
        rule.onNodeWithText("Tap to keep talking").performClick()
        waitForText("Locked to you speaking")
        SpeechRecognizer.say("So I was thinking about tides")
        // Waits until the recognizer has delivered the whole phrase, so the 2 s check below starts
        // after speech has ended.
        rule.waitRunning(5_000) { SpeechRecognizer.heard() }
        // Unlocked, the phrase would go out after a second's pause; locked, it waits for "Done".
        assertTrue(runCatching { rule.waitUntil(2_000) { messagesOf("+15551230812").isNotEmpty() } }.isFailure)
        rule.onNodeWithText("Done").performClick()
        rule.waitRunning(10_000) { messagesOf("+15551230812").firstOrNull() == "So I was thinking about tides" }
    }

    @Test
    fun replayPlaysTheLastReplyAgainWhenTheVolumeIsOff() {
        openCall("+15551230813")
        listening()
        SpeechRecognizer.say("Hello")
        rule.waitRunning(15_000) { messagesOf("+15551230813").size == 2 }
        val reply = TestApp.server.userByPhone("+15551230813").let { u -> u.conversations[u.mainConversation]!!.messages[1].get("sid").asString }
        rule.waitRunning(10_000) { TestApp.server.voiceFetches.contains(reply) }
        waitForText("Pi is listening")
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        // Notifying on the settings URI makes the app's observer notice the volume change.
        app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        waitForText("Turn up the volume to hear Pi’s response")
        rule.onNodeWithText("Replay Pi’s response").performClick()
        // Replay fetches the same reply's audio a second time.
        rule.waitRunning(10_000) { TestApp.server.voiceFetches.count { it == reply } == 2 }
    }

    @Test
    fun endCallButtonEndsTheSessionAndGoesBackToTheChat() {
        openCall("+15551230814")
        listening()
        assertEquals(TestApp.server.userByPhone("+15551230814").mainConversation, session("+15551230814"))
        rule.onNodeWithContentDescription("end-call").performClick()
        endedBackInTheChat("+15551230814")
    }

    @Test
    fun backEndsTheCallToo() {
        openCall("+15551230815")
        listening()
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        endedBackInTheChat("+15551230815")
    }

    @Test
    fun reachedLimitShowsTheServersMessageAndEndsTheCall() {
        // With no messages left, the limit banner shows at once, and the next phrase gets the
        // server's limit message instead of a reply.
        openCall("+15551230816") { it.remainingLimit = 0 }
        listening()
        waitForText("No messages remaining until")
        SpeechRecognizer.say("One more thing")
        waitForText("You have reached this week's message limit")
        endedBackInTheChat("+15551230816")
        // The turn past the limit is not stored.
        assertTrue(messagesOf("+15551230816").isEmpty())
    }

    @Test
    fun canceledRecognitionEndsTheCall() {
        openCall("+15551230817")
        listening()
        // A canceled recognition ends the call without sending anything.
        SpeechRecognizer.cancel(CancellationErrorCode.ConnectionFailure, "connection lost")
        // The failure title may be replaced at once by the opening cue's listening state; the call ends either way.
        endedBackInTheChat("+15551230817")
        assertTrue(messagesOf("+15551230817").isEmpty())
    }

    @Test
    fun failedReplyAudioShowsTheFailureAndEndsTheCall() {
        // The reply audio fetch fails on the server, but the user's turn was already stored.
        openCall("+15551230818") { it.voiceAudioFails = true }
        listening()
        SpeechRecognizer.say("Are you there")
        waitForText("Sorry, something seems to have gone wrong")
        endedBackInTheChat("+15551230818")
        assertEquals("Are you there", messagesOf("+15551230818")[0])
    }

    @Test
    fun voiceChosenInTheCallIsSavedLocallyAndOnTheServer() {
        openCall("+15551230804")
        rule.waitForText("Pi is listening")
        rule.onNodeWithContentDescription("voice-selector-menu").performClick()
        rule.waitForText("Voice 3")
        rule.onNodeWithText("Voice 3").performClick()
        // The choice is saved on the server first, then in the local settings.
        rule.waitRunning(10_000) { TestApp.server.userByPhone("+15551230804").preferredVoice == "voice-3" }
        rule.waitRunning(5_000) { component().userSettingsManager.get().voiceSetting.preferredVoiceId == "voice-3" }
    }

    @Test
    fun withoutThePermissionTheCallAsksForIt() {
        TestApp.server.setUserState { }
        online()
        signedIn("+15551230805")
        // The permission is denied instead of granted, and the test does its own setup rather than
        // calling openCall.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.onNodeWithContentDescription("call-pi").performClick()
        var asked: Array<String>? = null
        rule.waitUntil(10_000) {
            // The last permission request is read inside onActivity on each poll until it names
            // the record permission.
            scenario!!.onActivity { asked = shadowOf(it).lastRequestedPermission?.requestedPermissions }
            asked?.contains(Manifest.permission.RECORD_AUDIO) == true
        }
        // No voice session is opened without the permission.
        assertEquals(null, session("+15551230805"))
    }
}
