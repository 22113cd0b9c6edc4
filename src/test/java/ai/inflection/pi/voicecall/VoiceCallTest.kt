package ai.inflection.pi.voicecall

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.speech.AzureSpeechToText
import ai.inflection.pi.speech.SpeechResult
import ai.inflection.pi.waitForText
import android.Manifest
import android.app.Application
import android.content.Context
import android.media.AudioManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice call from the chat's call button, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class VoiceCallTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Signed in, record permission granted, audible volume; the call opened from the chat. */
    private fun openCall(phone: String) {
        TestApp.server.setUserState { }
        online()
        signedIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.onNodeWithContentDescription("call-pi").performClick()
    }

    private fun session(phone: String) = TestApp.server.userByPhone(phone).voiceSession

    @Test
    fun grantedCallStartsTheVoiceSessionAndListens() {
        openCall("+15551230801")
        rule.waitForText("Pi is listening")
        val user = TestApp.server.userByPhone("+15551230801")
        assertEquals(user.mainConversation, user.voiceSession)
    }

    @Test
    fun voiceChosenInTheCallIsSavedLocallyAndOnTheServer() {
        openCall("+15551230804")
        rule.waitForText("Pi is listening")
        rule.onNodeWithContentDescription("voice-selector-menu").performClick()
        rule.waitForText("Voice 3")
        rule.onNodeWithText("Voice 3").performClick()
        rule.waitUntil(10_000) { TestApp.server.userByPhone("+15551230804").preferredVoice == "voice-3" }
        rule.waitUntil(5_000) { component().userSettingsManager.get().voiceSetting.preferredVoiceId == "voice-3" }
    }

    @Test
    fun withoutThePermissionTheCallAsksForIt() {
        TestApp.server.setUserState { }
        online()
        signedIn("+15551230805")
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.onNodeWithContentDescription("call-pi").performClick()
        var asked: Array<String>? = null
        rule.waitUntil(10_000) {
            scenario!!.onActivity { asked = shadowOf(it).lastRequestedPermission?.requestedPermissions }
            asked?.contains(Manifest.permission.RECORD_AUDIO) == true
        }
        assertEquals(null, session("+15551230805"))
    }
}
