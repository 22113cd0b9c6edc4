/*
 * Drives the app under Robolectric from a signed-in chat through Discover and the profile sheet
 * into the voice settings. It then checks that picking a voice and moving the speed slider reach
 * the fake server, the settings manager and shared preferences. The fake server's list of preview
 * fetches is counted before the first tap, so each later wait asks for exactly one more fetch per
 * action.
 */
package ai.inflection.pi.voicecall

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.tapDiscover
import ai.inflection.pi.waitForText
import android.app.Application
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voice settings of the profile sheet (chat → Discover → profile icon → "Voice settings"). */
@RunWith(RobolectricTestRunner::class)
class VoiceSelectorTest : AppTest() {
    /**
     * The same number signs in and later looks up the server's user record, so the preferred-voice
     * check reads this user's state.
     */
    private val phone = "+15551230831"
    /**
     * A getter, so each read opens the "pi_preferences" file anew; the speed check reads it with a
     * 0f default, so a key that was never written fails the assertion.
     */
    private val prefs get() = ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("pi_preferences", Context.MODE_PRIVATE)


    @Test
    fun profileVoiceSettingsPreviewSaveTheVoiceAndTheSpeed() {
        TestApp.server.setUserState { }
        online()
        signedIn(phone)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        rule.tapDiscover()
        rule.waitUntil(20_000) { rule.onAllNodes(hasContentDescription("profile")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("profile").performClick()
        rule.waitForText("Voice settings")
        rule.onNodeWithText("Voice settings").performClick()
        rule.waitForText("Voice 2")
        rule.waitForText("Voice 4")
        // Taken as a baseline because opening the list may already have fetched previews; with a
        // baseline of 1, the waits below expect 2 after the voice tap and 3 after the speed
        // change.
        val previews = TestApp.server.previewFetches.count { it == "voice-2" }
        rule.onNodeWithText("Voice 2").performClick()
        // Saved on the server and locally, and its preview is fetched from the server.
        rule.waitRunning { TestApp.server.userByPhone(phone).preferredVoice == "voice-2" }
        // The preview is counted by its id only, so this passes only once a fetch beyond the
        // baseline has been recorded for the chosen voice.
        rule.waitRunning { TestApp.server.previewFetches.count { it == "voice-2" } == previews + 1 }
        assertEquals("voice-2", ai.inflection.pi.component().userSettingsManager.get().voiceSetting.preferredVoiceId)
        // A new speed is kept locally and the chosen voice's preview plays again at it.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1.25f) }
        // The slider is the only node that offers SetProgress; moving it to 1.25 replays the
        // chosen voice's preview, so the count rises once more.
        rule.waitRunning { TestApp.server.previewFetches.count { it == "voice-2" } == previews + 2 }
        assertEquals(1.25f, prefs.getFloat("preferred_playback_speed", 0f))
        // The in-memory setting is checked as well as the stored float, since the two are kept
        // separately.
        assertEquals(1.25f, ai.inflection.pi.component().userSettingsManager.get().voiceSetting.preferredPlaybackSpeed)
    }
}
