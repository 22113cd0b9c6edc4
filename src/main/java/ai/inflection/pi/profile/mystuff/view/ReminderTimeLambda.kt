/*
 * Composable body that passes an action wrapping showTimePicker to y2_2.a, together with the
 * result of SentryModifier.a("ReminderItem") and MyStuffComposables.selectColorButtonContent. When
 * the guard on changed and composer.r() is false, it calls composer.v() instead.
 */
package ai.inflection.pi.profile.mystuff.view

import androidx.compose.material3.y2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import io.sentry.compose.SentryModifier

private class ReminderTimeLambda(
    private val showTimePicker: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) xor 0x2) != 0 || !composer.r()) {
            composer.e(-180329010)
            var showTimePickerDialog = composer.f()
            // A new ShowTimePickerAction is created and handed to composer.C only when
            // composer.f() returns Composer.Empty; otherwise the returned value is used as the
            // action.
            if (showTimePickerDialog == Composer.Empty) {
                showTimePickerDialog = ShowTimePickerAction(showTimePicker)
                composer.C(showTimePickerDialog)
            }
            composer.G()
            y2_2.a(
                showTimePickerDialog as Function0<Unit>,
                SentryModifier.a("ReminderItem"),
                false,
                null,
                null,
                MyStuffComposables.selectColorButtonContent,
                composer,
                196614,
                30,
            )
        } else {
            composer.v()
        }
    }

}
