/*
 * Drives the profile sheet and the screens it opens, end to end under Robolectric. Each test seeds
 * the test server's user through start or openProfile, launches MainActivity and taps through the
 * Compose UI. It then checks the server's recorded user, started intents, toasts and shared
 * preferences. start first resets a fixed set of user fields, so every test begins from the same
 * account. find and click reach rows of lazy lists by scrolling each scrollable container until
 * the text is composed. navigate reaches screens that have no visible entry by searching the
 * activity's objects for the NavController. TestFiles serves both as a document source and as the
 * MediaStore target.
 */
package ai.inflection.pi.profile

import ai.inflection.pi.clickText
import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.R
import ai.inflection.pi.TestApp
import ai.inflection.pi.component
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.tapDiscover
import ai.inflection.pi.waitForText
import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.ViewGroup
import androidx.navigation.NavController
import java.io.File
import java.lang.reflect.Modifier as JModifier
import java.net.URL
import java.util.Collections
import java.util.IdentityHashMap
import java.util.zip.ZipInputStream
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.ExperimentFlag
import stubs.server.User

/** The profile sheet and what it opens, from a signed-in start (chat → Discover → profile icon). */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    /**
     * Every test in this class signs in with this one number, and user() looks the account up by
     * it.
     */
    private val phone = "+15551239009"
    /**
     * This is a getter, so each access reads the current test's application context and not one
     * held from an earlier test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The test's own state lambda runs after the baseline fields are set, so it can override any
     * of them. For example, openAccount { it.accountErrorStatus = 500 } ends with the status at
     * 500 even though the line before clears it to null.
     */
    private fun start(state: (User) -> Unit = {}) {
        TestApp.server.setUserState {
            // ageVerified is true here. The manage-history test below sets it to false and lands
            // on the resources screen instead of this greeting.
            it.firstName = "Ada"; it.fullName = "Ada Lovelace"; it.history = null; it.ageVerified = true
            // Tickets and feedback are emptied so that later checks such as tickets.isEmpty() or
            // feedback.size == 3 count only this test's submissions.
            it.accountErrorStatus = null; it.helpErrorStatus = null; it.tickets.clear(); it.feedback.clear()
            state(it)
        }
        // The server state, connectivity and sign-in are all set before the activity launches, so
        // the app's first requests already see them.
        online()
        signedIn(phone)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The greeting carries the seeded first name, so it also proves the chat loaded this
        // test's user.
        rule.waitForText("How’s it going, Ada?")
    }

    private fun openProfile(state: (User) -> Unit = {}) {
        start(state)
        rule.tapDiscover()
        // The profile icon shows only once Discover has loaded, so the test polls for it for up to
        // 20 s instead of clicking at once.
        rule.waitUntil(20_000) { rule.onAllNodes(hasContentDescription("profile")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("profile").performClick()
        // The sheet counts as open once its Account row is shown.
        rule.waitForText("Account")
    }

    /** Scrolls a list that holds [text] (lazy rows are composed only when near) and taps it. */
    private fun click(text: String) {
        // clickText can only hit a composed node, so the row is first scrolled into composition.
        find(text)
        rule.clickText(text)
    }

    /**
     * find returns as soon as the text is composed anywhere. Otherwise it asks each scrollable
     * node in turn to scroll to that text. A node that does not hold the text throws, and
     * runCatching swallows that. Any one success ends the wait. For example, a sheet with one lazy
     * column: the first poll finds no text, scrolling index 0 succeeds, and the predicate returns
     * true.
     */
    private fun find(text: String) =
        rule.waitUntil(20_000) {
            // The node collection is fetched again for each index, because scrolling can recompose
            // the tree between attempts.
            rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() ||
                rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().indices.any { i ->
                    runCatching { rule.onAllNodes(hasScrollToNodeAction())[i].performScrollToNode(hasText(text)) }.isSuccess
                }
        }

    /** The sheet is gone and the chat (its menu button) shows. */
    private fun backInTheChat() = rule.waitRunning {
        // The menu button alone does not prove the sheet has closed, so the sheet's Privacy policy
        // row must also be gone.
        rule.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() &&
            rule.onAllNodes(hasText("Privacy policy")).fetchSemanticsNodes().isEmpty()
    }

    /**
     * The user is read again on each call, so the polling lambdas below see changes the server
     * makes while the test waits.
     */
    private fun user() = TestApp.server.userByPhone(phone)

    /** Users made after this class (by other tests) start from the server's defaults again. */
    @After
    fun plainServerState() = TestApp.server.setUserState {}

    /** Navigates the app's NavController (HomeView's, found in the composition that remembers it) to [route]. */
    private fun navigate(route: String) = scenario!!.onActivity { a ->
        val seen = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
        // This is a breadth-first search that starts from the root view of the content frame. seen
        // compares by identity, so objects that refer to each other are visited once and equal but
        // distinct objects are each searched.
        val queue = ArrayDeque<Any>(listOf(a.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)))
        while (queue.isNotEmpty()) {
            val o = queue.removeFirst()
            // add returns false for an object already visited.
            if (!seen.add(o)) continue
            // A NavController counts only if its graph holds a PROFILE node. A controller without
            // a graph throws here, and runCatching turns that into null so the search moves on.
            if (o is NavController && runCatching { o.graph.findNode("PROFILE") }.getOrNull() != null) return@onActivity o.navigate(route)
            // Array elements are not fields, so they are queued one by one. The array itself then
            // fails the package check below and is skipped.
            if (o is Array<*>) o.filterNotNullTo(queue)
            // Fields are walked only for classes in these packages, which keeps the search inside
            // the app, AndroidX, Kotlin and java.util objects.
            if (!o.javaClass.name.matches(Regex("(androidx|ai|kotlin|java\\.util)\\..*"))) continue
            // This reads every non-static, non-primitive field declared on the class and on each
            // superclass. Fields that cannot be made accessible, or that hold null, add nothing to
            // the queue.
            generateSequence(o.javaClass as Class<*>) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !JModifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .forEach { f -> runCatching { f.isAccessible = true; f.get(o) }.getOrNull()?.let(queue::add) }
        }
        // Reached only when the queue runs out without finding a matching controller.
        error("no NavController for $route")
    }

    @Test
    fun profileSheetShowsHeaderRowsOpensLinksSharesAndCloses() {
        openProfile()
        rule.waitForText("Ada Lovelace")
        // This uses find rather than waitForText because the build row may sit below the composed
        // part of the sheet.
        find("Build 1.20.39 (96)")
        rule.waitForText("Log out")
        click("Privacy policy")
        // waitForIdle lets the click start its activity first. nextStartedActivity then takes the
        // started intents in order, so each link check reads the intent from the click just before
        // it.
        rule.waitForIdle()
        val link = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://chatapp.example/privacy-policy", link.dataString)
        click("Terms of service")
        rule.waitForIdle()
        // The terms link is the privacy page's address with a fragment appended.
        assertEquals("https://chatapp.example/privacy-policy#terms-of-service", shadowOf(app).nextStartedActivity.dataString)
        click("Share Pi with others")
        rule.waitForIdle()
        val share = shadowOf(app).nextStartedActivity
        // Sharing is wrapped in a chooser, and the send intent itself travels as the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        @Suppress("DEPRECATION")
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        rule.onNodeWithContentDescription("Close").performClick()
        // Closing is confirmed by the sheet's rows going away.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Privacy policy")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun accountEditSavesOnTheServerThenLocally() {
        openProfile()
        click("Account")
        rule.waitForText("What should Pi call you?")
        // [1] is the second editable field on the Account screen. The checks below show that this
        // field feeds firstName.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Countess")
        click("Save changes")
        // The server's first name is checked before the local settings, and both must change.
        // After saving, token equals the new first name while id keeps the unchanged full name.
        rule.waitRunning { user().firstName == "Countess" }
        rule.waitRunning { component().userSettingsManager.get().token == "Countess" }
        assertEquals("Ada Lovelace", component().userSettingsManager.get().id)
        // Cancel leaves the Account screen and returns to the sheet, whose rows find must reach
        // again.
        click("Cancel")
        find("Privacy policy")
    }

    private fun openAccount(state: (User) -> Unit = {}) {
        openProfile(state)
        click("Account")
        rule.waitForText("What should Pi call you?")
    }

    private fun confirmDelete() {
        // Two nodes carry this text, and [1] is the second one. It is scrolled to first because it
        // sits below the fold.
        rule.onAllNodesWithText("Delete account")[1].performScrollTo().performClick()
        rule.waitForText("Delete my account")
        rule.onNodeWithText("Delete my account").performClick()
    }

    @Test
    fun accountDeleteAfterConfirmationLogsOutToTheLanding() {
        openAccount()
        confirmDelete()
        rule.waitForText("Sign up")
        // Deletion removes the account from the server.
        assertEquals(null, TestApp.server.userByPhone(phone))
        // The default is true, so the check passes only if the app actually wrote logged_in as
        // false.
        assertTrue(!app.getSharedPreferences("authentication", 0).getBoolean("logged_in", true))
    }

    @Test
    fun accountSaveAndDeleteServerErrorsKeepTheAccount() {
        // This status makes the account save and the account delete both fail.
        openAccount { it.accountErrorStatus = 500 }
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Countess")
        click("Save changes")
        // The toast text is compared exactly, spelling included.
        rule.waitRunning { ShadowToast.getTextOfLatestToast() == "Opps something error on server" }
        // A failed save leaves the local first name at the seeded value.
        assertEquals("Ada", component().userSettingsManager.get().token)
        confirmDelete()
        rule.waitForText("Something went wrong, please try again.")
        assertEquals("Ada", user().firstName)
        // The default is false, so this passes only if logged_in is still stored as true after the
        // failed delete.
        assertTrue(app.getSharedPreferences("authentication", 0).getBoolean("logged_in", false))
    }

    /** Discover's "Manage your history" card opens the manage-history screen. */
    private fun openManageHistory(state: (User) -> Unit = {}) {
        // The full start runs, so ageVerified stays true and the greeting appears before Discover
        // is tapped.
        start(state)
        rule.tapDiscover()
        rule.waitForText("Manage your history")
        rule.onNodeWithText("Manage your history").performClick()
    }

    /** Reached here from the resources-for-you screen (a user who is not age-verified); Discover's card in the next test. */
    @Test
    fun manageHistoryShowsTheStatusAndRequestsAnExport() {
        // This test does its own setup instead of calling start, because the user must be
        // unverified and must have messages before the app launches.
        TestApp.server.setUserState { it.firstName = "Ada"; it.history = null; it.ageVerified = false }
        online()
        signedIn(phone)
        TestApp.server.addMessages(user(), null, "Hello", "Hi Ada")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("Resources for you")
        // The card sits low on the resources screen, so it is scrolled to before the click.
        rule.onNodeWithText("Download your Pi history").performScrollTo().performClick()
        rule.waitForText("Manage history")
        rule.waitForText("Download your Pi history")
        rule.onNodeWithText("Download your Pi history").performClick()
        rule.waitForText("Retrieval initiated")
        rule.waitForText("Retrieval in progress")
        // The request is recorded on the server as an INITIATED history state.
        assertEquals("INITIATED", user().history.get("state").asString)
    }

    @Test
    fun manageHistoryDownloadsAndSavesTheArchive() {
        openManageHistory {
            // The history is seeded with an already requested export, so the screen can offer the
            // download without requesting one first.
            it.history = com.google.gson.JsonObject().apply {
                addProperty("state", "INITIATED"); addProperty("requestedTime", "2026-01-02T10:00:00.000Z")
            }
        }
        rule.waitForText("Retrieval completed")
        // TestFiles is registered under the "media" authority, so the app's MediaStore insert
        // lands in it. insert swaps file for a new temp zip, which the app then opens and writes.
        Robolectric.setupContentProvider(TestFiles::class.java, "media")
        rule.onNodeWithText("Download History").performClick()
        rule.waitForText("Download your updated Pi history")
        assertEquals("DOWNLOADED", user().history.get("state").asString)
        // The MIME type comes from the values the app passed to insert.
        assertEquals("application/zip", TestFiles.inserted!!.getAsString("mime_type"))
        // The saved archive is read back, and its first entry must be the conversations file.
        assertEquals("conversations.json", ZipInputStream(TestFiles.file.inputStream()).nextEntry!!.name)
        // Saving is followed by a share chooser for the archive.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun supportRequestValidatesEmailAndIsSent() {
        openProfile()
        click("Give feedback")
        click("Request help")
        val fields = rule.onAllNodes(hasSetTextAction())
        // This first address is replaced later. The ticket check at the end shows that only the
        // corrected address is sent.
        fields[0].performTextInput("ada@nowhere")
        fields[1].performTextInput("Voice stops")
        // A 251-character summary triggers the limit toast. The stored summary is still "Voice
        // stops", so the long text is not kept.
        fields[1].performTextReplacement("x".repeat(251))
        assertEquals(app.getString(R.string.pi_message_limit_reached), ShadowToast.getTextOfLatestToast())
        fields[2].performTextInput("The voice stops after a minute.")
        click("Submit")
        // The submit with the first address has to produce this resource's text before the address
        // is changed.
        rule.waitForText(app.getString(2131689669))
        fields[0].performTextReplacement("ada@example.com")
        // These bytes make up the whole file the provider serves. They are compared byte for byte
        // with the uploaded attachment at the end.
        val png = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        TestFiles.file = File.createTempFile("shot", ".png").apply { writeBytes(png) }
        // The picker result's URI uses this authority, so the app's query and openFile calls reach
        // TestFiles.
        Robolectric.setupContentProvider(TestFiles::class.java, "test.files")
        click("Attach File")
        scenario!!.onActivity {
            // The attach button launches for a result, and the test answers that request directly
            // with the file's URI.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.files/shot.png")))
        }
        // The shown name is the DISPLAY_NAME column, which query fills from the URI's last path
        // segment.
        rule.waitForText("shot.png")
        click("Submit")
        rule.waitRunning { user().tickets.isNotEmpty() }
        val t = user().tickets[0]
        assertEquals("ada@example.com", t.get("email").asString)
        assertEquals("Voice stops", t.get("summary").asString)
        val attached = t.getAsJsonArray("attachments")[0].asString
        // The attachment is fetched from the server URL that the ticket stores, so the upload
        // round trip is checked.
        assertTrue(URL(attached).readBytes().contentEquals(png))
        backInTheChat()
    }

    @Test
    fun supportAndFeedbackServerErrorsAreShown() {
        // The one help error status fails both the support submit and the loading of the feedback
        // form.
        openProfile { it.helpErrorStatus = 500 }
        click("Give feedback")
        click("Request help")
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("ada@example.com")
        fields[1].performTextInput("Voice stops")
        fields[2].performTextInput("The voice stops after a minute.")
        click("Submit")
        rule.waitForText("Failed to submit support request")
        // Back returns to the feedback menu, where Share feedback can be chosen.
        rule.onNodeWithContentDescription("Back").performClick()
        click("Give feedback")
        click("Share feedback")
        rule.waitForText("Failed to load feedback form")
        // The failed submit stored no ticket.
        assertTrue(user().tickets.isEmpty())
    }

    /** One file, as a document picker's provider serves it (name, size, type, bytes) or MediaStore stores it. */
    class TestFiles : ContentProvider() {
        /**
         * These fields are static, so the test and the provider instance Robolectric creates share
         * them. file must be set before query or openFile, and lateinit throws otherwise.
         */
        companion object { lateinit var file: File; var inserted: ContentValues? = null }
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        /**
         * Returns one row whatever the projection or selection: the URI's last segment as the name
         * and the file's current length as the size.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(uri.lastPathSegment, file.length())) }
        /**
         * The mode comes from the caller, so the same method serves reads for the picker and
         * writes for the MediaStore save.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
        /**
         * Records the values for the test to check and points file at a fresh temp zip. The app's
         * next openFile on the returned URI writes there.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted = values
            file = File.createTempFile("saved", ".zip")
            return Uri.withAppendedPath(uri, "1")
        }
        /**
         * Nothing is deleted or updated, and both report zero rows.
         */
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun feedbackFormLoadsValidatesAndIsSent() {
        openProfile()
        click("Give feedback")
        click("Share feedback")
        rule.waitForText("What do you use the app for? *")
        click("Submit feedback")
        // Submitting with the required question unanswered shows this message and sends nothing.
        rule.waitForText("Please select at least one option for: What do you use the app for?")
        click("Voice calls")
        click("Select an option")
        click("Very")
        find("Tell us more")
        // The text field is matched by its placeholder text, which hasText also matches.
        rule.onNode(hasSetTextAction() and hasText("Tell us more")).performTextInput("More voices please")
        click("Submit feedback")
        // One record is stored per answered question, in form order: the two choices, then the
        // free text.
        rule.waitRunning { user().feedback.size == 3 }
        assertEquals("Voice calls", user().feedback[0].getAsJsonArray("selectedOptions")[0].asString)
        assertEquals("Very", user().feedback[1].getAsJsonArray("selectedOptions")[0].asString)
        assertEquals("More voices please", user().feedback[2].get("value").asString)
        backInTheChat()
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToTheLanding() {
        openProfile()
        // The cookie values are captured while signed in. After logout, none of them may remain.
        val session = app.getSharedPreferences("CookiePersistence", 0).all.values.toSet()
        assertTrue(session.isNotEmpty())
        val settings = app.getSharedPreferences("pi_preferences", 0)
        settings.edit().putFloat("preferred_playback_speed", 1.5f).commit()
        click("Log out")
        rule.waitForText("Sign up")
        assertTrue(!app.getSharedPreferences("authentication", 0).getBoolean("logged_in", false))
        assertTrue(app.getSharedPreferences("CookiePersistence", 0).all.values.none { it in session })
        // The default is 0f, so this passes only if logout stored 1.0 and did not merely remove
        // the key.
        assertEquals(1.0f, settings.getFloat("preferred_playback_speed", 0f))
    }

    @Test
    fun developerOptionsListFlagsAndOverrideOne() {
        start()
        val store = component().remoteConfigStore.get()
        // The flag is on before the override, so the Discover control is shown.
        assertTrue(store.getBooleanConfig(ExperimentFlag.DISCOVER_ANDROID))
        // The Discover control must be present before navigating, so the later check for its
        // absence means something.
        rule.waitUntil(20_000) { rule.onAllNodes(hasContentDescription("Discover")).fetchSemanticsNodes().isNotEmpty() }
        // Developer options have no visible entry here, so navigate moves the app's NavController
        // directly.
        navigate("DEVELOPER_OPTIONS")
        rule.waitForText("call_pi_android_enabled")
        rule.waitForText("facebook_log_in_android_enabled")
        // Tapping a flag's row overrides it. For this flag, which started on, the store then reads
        // false.
        click("discover_android")
        rule.waitForText("(Overridden)")
        assertTrue(!store.getBooleanConfig(ExperimentFlag.DISCOVER_ANDROID))
        // Back in the chat, the flag turned off hides its Discover control.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        backInTheChat()
        rule.waitRunning { rule.onAllNodes(hasContentDescription("Discover")).fetchSemanticsNodes().isEmpty() }
    }
}
