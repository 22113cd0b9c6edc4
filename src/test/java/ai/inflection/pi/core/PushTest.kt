package ai.inflection.pi.core

import ai.inflection.pi.AppTest
import ai.inflection.pi.MainActivity
import ai.inflection.pi.TestApp
import ai.inflection.pi.notification.FirebaseNotificationService
import ai.inflection.pi.online
import ai.inflection.pi.signedIn
import android.Manifest
import android.app.Application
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

    private fun service() = Robolectric.setupService(FirebaseNotificationService::class.java)

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun dataMessageShowsANotificationWhoseTapOpensTheAppAtItsDestination() {
        TestApp.server.setUserState { }
        signedIn("+15551230101", "Ada")
        val sid = TestApp.server.userByPhone("+15551230101").mainConversation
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
        scenario = ActivityScenario.launch(shadowOf(shown.contentIntent).savedIntent)
        scenario!!.onActivity { assertEquals(Uri.parse(destination), it.intentUriState.value) }
    }

    @Test
    fun notificationPayloadIsShownOnlyWhenNotificationsAreAllowed() {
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
        while (TestApp.server.pushTokens()["push-token-1"] == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(user.id, TestApp.server.pushTokens()["push-token-1"])
    }
}
