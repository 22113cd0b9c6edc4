/*
 * Calls FirebaseNotificationService's callbacks directly on a service that Robolectric creates.
 * Results are checked in the shadow NotificationManager and in the stub server's map from push
 * token to user id. Notifications appear only after POST_NOTIFICATIONS is granted through the
 * application's shadow. The token tests sign a user in first, so a token can be tied to that user.
 * The logout test also plants the token in Firebase's own store before logging out.
 */
package ai.inflection.pi.core

import ai.inflection.pi.waitRunning
import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.notification.FirebaseNotificationService
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import ai.inflection.pi.waitForText
import android.Manifest
import android.app.Application
import android.content.Context
import ai.inflection.pi.component
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push: FirebaseNotificationService's message and token callbacks. */
@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call gives a fresh service that Robolectric has created and run through onCreate.
     */
    private fun service() = Robolectric.setupService(FirebaseNotificationService::class.java)

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun dataMessageShowsANotificationWhoseTapOpensTheAppAtItsDestination() {
        TestApp.server.setUserState { }
        signedIn("+15551230101", "Ada")
        // Seeds a conversation for the user on the server; its returned id goes into the deep link
        // the notification carries.
        val sid = TestApp.server.addMessages(TestApp.server.userByPhone("+15551230101"), null, "sunday hike or museum?")
        val destination = "pi://chat?conversationId=$sid&chatTitle=Weekend%20plans"
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(
            RemoteMessage.Builder("app@push").addData("title", "Weekend plans").addData("body", "Pick up where you left off")
                .addData("destination", destination).build()
        )
        val shown = notifications().single()
        assertEquals("Weekend plans", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Pick up where you left off", shown.extras.getString(Notification.EXTRA_TEXT))
        online()
        // Launches the activity with the intent saved in the notification's PendingIntent, as a
        // tap would.
        scenario = ActivityScenario.launch(shadowOf(shown.contentIntent).savedIntent)
        // The link the activity received, exposed through intentUriState, must equal the
        // destination unchanged.
        scenario!!.onActivity { assertEquals(Uri.parse(destination), it.intentUriState.value) }
        // the chat opens on that conversation, not the main one
        rule.waitForText("sunday hike or museum?")
    }

    @Test
    fun notificationPayloadIsShownOnlyWhenNotificationsAreAllowed() {
        // The gcm.n keys are Firebase's notification-message fields, not plain data. The first
        // delivery comes before the permission is granted and must show nothing.
        val message = RemoteMessage.Builder("app@push")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "Reminder").addData("gcm.n.body", "Time to stretch").build()
        service().onMessageReceived(message)
        assertEquals(0, notifications().size)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service().onMessageReceived(message)
        val shown = notifications().single()
        assertEquals("Reminder", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Time to stretch", shown.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun newTokenIsRegisteredOnTheServerForTheSignedInUser() {
        TestApp.server.setUserState { }
        signedIn("+15551230102", "Ada")
        val user = TestApp.server.userByPhone("+15551230102")
        service().onNewToken("push-token-1")
        val deadline = System.currentTimeMillis() + 10_000
        // Registration completes off the test thread, so the map is polled every 50 ms for up to
        // ten seconds.
        while (TestApp.server.pushTokens()["push-token-1"] == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(user.id, TestApp.server.pushTokens()["push-token-1"])
    }

    /** Firebase keeps [token] as this device's push token (in its own store), as its registration leaves it. */
    private fun firebaseHolds(token: String) {
        // Reaches Firebase's private token store by reflection and saves the token under the app's
        // sender id, so a later read of the device token finds it.
        val store = FirebaseMessaging::class.java.getDeclaredMethod("getStore", Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)!!
        store.javaClass.getDeclaredMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(store, "", FirebaseApp.getInstance().options.gcmSenderId, token, "96")
    }

    @Test
    fun logOutRemovesTheTokenFromTheServer() {
        TestApp.server.setUserState { }
        signedIn("+15551230103", "Ada")
        val user = TestApp.server.userByPhone("+15551230103")
        online()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForText("How’s it going, Ada?")
        firebaseHolds("push-token-2")
        service().onNewToken("push-token-2")
        // waitRunning advances the main looper while waiting, since the registration's reply
        // resumes there.
        rule.waitRunning { TestApp.server.pushTokens()["push-token-2"] == user.id }
        runBlocking { component().userSessionManager.get().logout() }
        // log out turns push off, and so does the logged-out watcher: the token is gone, and stays gone
        rule.waitUntil(10_000) { "push-token-2" !in TestApp.server.pushTokens() }
        // The pause after removal gives a late re-registration time to put the token back before
        // the final check.
        Thread.sleep(500)
        assertEquals(null, TestApp.server.pushTokens()["push-token-2"])
    }
}
