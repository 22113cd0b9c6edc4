/*
 * Checks that when deleting a to-do fails on the server, the app shows the "Server error" toast
 * and keeps the row. The to-do is seeded and shown, then removed from the server's map, so the
 * delete request no longer finds it.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.idleMain
import ai.inflection.pi.waitRunning
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyStuffErrorsTest : MyStuffAppTest("+15558880021") {
    @Test
    fun failedDeleteShowsTheServerErrorToast() {
        openMyStuff { u -> clear(u); todo(u, "t1", "Water plants") }
        rule.onNodeWithText("To-dos").performScrollTo().performClick()
        rule.waitForText("Water plants")
        // A load that landed after the server copy is cleared would drop the row, and the final
        // assertExists could not hold.
        Thread.sleep(500); idleMain() // the tab's loads have all come back
        rule.waitForText("Water plants")
        user().todos.clear() // gone on the server: the delete answers 404
        dumping {
            // Index 0 is the more button of the only row.
            rule.onAllNodesWithContentDescription("My Local Image")[0].performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitRunning { ShadowToast.getTextOfLatestToast() == "Server error" }
            rule.onNodeWithText("Water plants").assertExists()
        }
    }
}
