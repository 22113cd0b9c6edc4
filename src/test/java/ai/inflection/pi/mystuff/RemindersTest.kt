/*
 * Tests the Reminders tab: ticking and unticking, creating, editing, deleting after confirmation,
 * deleting all completed ones, the title length limit and how a picked date and time are sent.
 * openReminders clears the user, applies the test's seeding, opens My Stuff and switches to
 * Reminders. field reads one string from the server's reminder record, or null when that reminder
 * or field is missing. Server checks poll through waitRunning because the app saves
 * asynchronously.
 */
package ai.inflection.pi.mystuff

import ai.inflection.pi.waitRunning
import ai.inflection.pi.waitForText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import android.app.TimePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.hasText
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.User

/** The Reminders tab of My Stuff against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest : MyStuffAppTest("+15558880011") {
    private fun openReminders(state: (User) -> Unit) {
        openMyStuff { u -> clear(u); state(u) }
        rule.onNodeWithText("Reminders").performClick()
    }

    /**
     * The safe calls give null for a missing reminder or field, so waits comparing the result keep
     * polling instead of throwing.
     */
    private fun field(id: String, name: String) = user().reminders[id]?.get(name)?.asString

    /** The more-options button of the pending reminder rows, in order. */
    private fun more(i: Int) = rule.onAllNodes(hasContentDescription("My Local Image") and hasClickAction())[i]

    @Test
    fun pendingReminderTickedAndCompletedOneUnticked() {
        openReminders { u -> reminder(u, "r1", "Call mom"); reminder(u, "r2", "Pay rent", status = "completed") }
        // The header counts r2, the one reminder seeded as completed.
        rule.waitForText("Completed (1)")
        dumping {
            boxOf("Call mom").performClick()
            rule.waitRunning { field("r1", "status") == "completed" }
            // The count reaches 2 once r1 moves to the completed section, so Pay rent's box is
            // looked up only after the list has rebuilt.
            rule.waitForText("Completed (2)")
            boxOf("Pay rent").performClick()
            rule.waitRunning { field("r2", "status") == "pending" }
            // Unticking r2 must leave r1 completed.
            assertEquals("completed", field("r1", "status"))
        }
    }

    @Test
    fun newReminderSavedOnTheServer() {
        openReminders { u -> reminder(u, "r1", "Call mom") }
        rule.waitForText("Call mom")
        dumping {
            rule.onNodeWithText("New reminder").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("Buy milk")
            rule.onNodeWithText("Save").performScrollTo().performClick()
            // A size of 2 means r1 plus the one new reminder.
            rule.waitRunning { user().reminders.size == 2 }
            val made = user().reminders.values.first { it.get("title").asString == "Buy milk" }
            assertEquals("once", made.get("schedule").asString)
            // Seconds and milliseconds must be zero and the text must end in Z, so the default
            // time is sent in UTC, truncated to the minute.
            assertTrue(made.get("scheduledAt").asString.matches(Regex("""\d{4}-\d\d-\d\dT\d\d:\d\d:00\.000Z""")))
            rule.waitForText("Buy milk")
        }
    }

    @Test
    fun reminderTitleEdited() {
        openReminders { u -> reminder(u, "r1", "Call mom") }
        rule.waitForText("Call mom")
        dumping {
            // Index 0 is the more button of the only reminder.
            more(0).performClick()
            rule.onNodeWithText("Edit").performClick()
            rule.onNode(hasSetTextAction()).performTextReplacement("Call dad")
            rule.onNodeWithText("Save").performScrollTo().performClick()
            rule.waitRunning { field("r1", "title") == "Call dad" }
            rule.waitForText("Call dad")
        }
    }

    @Test
    fun reminderDeletedOnlyAfterItsConfirmation() {
        openReminders { u -> reminder(u, "r1", "Call mom"); reminder(u, "r2", "Pay rent") }
        rule.waitForText("Pay rent")
        dumping {
            // Index 1 is Pay rent's button, the second pending row.
            more(1).performClick()
            rule.onNodeWithText("Delete").performClick()
            rule.waitForText("Delete this reminder only")
            // Delete only opens the confirmation choice; r2 is still on the server at this point.
            assertTrue("r2" in user().reminders)
            rule.onNodeWithText("Delete this reminder only").performClick()
            rule.waitRunning { "r2" !in user().reminders }
            rule.waitRunning { rule.onAllNodes(androidx.compose.ui.test.hasText("Pay rent")).fetchSemanticsNodes().isEmpty() }
            assertTrue("r1" in user().reminders)
        }
    }

    @Test
    fun allCompletedRemindersDeleted() {
        openReminders { u ->
            reminder(u, "r1", "Call mom")
            reminder(u, "r2", "Pay rent", status = "completed")
            reminder(u, "r3", "Book dentist", status = "completed")
        }
        rule.waitForText("Completed (2)")
        dumping {
            rule.onNodeWithContentDescription("More options").performClick()
            rule.onNodeWithText("Delete all completed").performClick()
            // Of the three reminders, only the pending r1 may remain.
            rule.waitRunning { user().reminders.keys == setOf("r1") }
        }
    }

    @Test
    fun overLongTitleRefusedWithAToast() {
        openReminders { }
        rule.waitForText("No reminders yet.")
        rule.onNodeWithText("New reminder").performClick()
        // A 1001-character input raises the limit toast, and the text typed next is still
        // accepted, so the field stays usable.
        rule.onNode(hasSetTextAction()).performTextInput("a".repeat(1001))
        assertEquals("Maximum character limit reached", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasSetTextAction()).performTextInput("Buy milk")
        rule.onNode(hasText("Buy milk")).assertExists()
    }

    @Test
    fun pickedDateAndTimeSentInUtcWithTheDeviceZone() {
        // The default zone is saved for the finally block, because TimeZone.setDefault changes it
        // for the whole JVM and any later test.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        // Day 15 of next month, counted in UTC, so one tap on Change to next month reaches it.
        // shown is the MM/dd/yyyy form the reminder form displays.
        val day = YearMonth.now(ZoneOffset.UTC).plusMonths(1).atDay(15)
        val shown = day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        try {
            openReminders { }
            rule.waitForText("No reminders yet.")
            rule.onNodeWithText("New reminder").performClick()
            rule.onNode(hasSetTextAction()).performTextInput("Buy milk")
            rule.onNodeWithContentDescription("Pick Date").performScrollTo().performClick()
            rule.onNodeWithContentDescription("Change to next month").performClick()
            // Picks the clickable day cell whose text contains the long form of the date.
            rule.onNode(hasText(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy")), substring = true) and hasClickAction()).performClick()
            rule.onNodeWithText("Done").performClick()
            rule.waitForText(shown)
            rule.onNodeWithContentDescription("Select time").performScrollTo().performClick()
            rule.waitForIdle()
            // The time picker is a platform TimePickerDialog, taken from the dialogs Robolectric
            // has shown; last is the newest one.
            val picker = ShadowDialog.getShownDialogs().filterIsInstance<TimePickerDialog>().last()
            // 15:05 on the 24-hour clock, which the form shows as 03:05 PM.
            picker.updateTime(15, 5)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            rule.waitForText("03:05 PM")
            rule.onNodeWithText("Save").performScrollTo().performClick()
            rule.waitRunning { user().reminders.size == 1 }
            val made = user().reminders.values.single()
            // Asia/Kolkata is UTC+05:30, so 15:05 local becomes 09:35 UTC on the same day, because
            // subtracting 5:30 stays after midnight.
            assertEquals("${day}T09:35:00.000Z", made.get("scheduledAt").asString)
            // The device zone is sent with the reminder as its timezone.
            assertEquals("Asia/Kolkata", made.get("timezone").asString)
            rule.waitForText("$shown 03:05 PM")
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
