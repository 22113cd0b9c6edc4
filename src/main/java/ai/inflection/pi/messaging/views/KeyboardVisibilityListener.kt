/*
 * Reports keyboard open and close transitions on each global layout pass by comparing the current
 * IME visibility with the state kept in a shared boolean reference.
 */
package ai.inflection.pi.messaging.views

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(val view: View,
                                 val wasKeyboardOpen: Ref.BooleanRef,
                                 val onKeyboardOpened: () -> Unit,
                                 val onKeyboardClosed: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
    public override fun onGlobalLayout() {
        val rootInsets = ViewCompat.getRootWindowInsets(view)
        // Missing root insets count as the keyboard being hidden.
        val isKeyboardVisible = rootInsets?.let { it.isVisible(WindowInsetsCompat.Type.ime()) } ?: false
        if (isKeyboardVisible && !wasKeyboardOpen.element) {
            onKeyboardOpened()
        } else if (!isKeyboardVisible && wasKeyboardOpen.element) {
            onKeyboardClosed()
        }
        // Stored after the callbacks, so each callback fires once per transition and not on every
        // layout pass.
        wasKeyboardOpen.element = isKeyboardVisible
    }
}
