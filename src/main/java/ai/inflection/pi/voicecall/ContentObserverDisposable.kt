/*
 * Lets a Compose DisposableEffect unregister its VolumeObserver from the ContentResolver when the
 * effect is disposed.
 */
package ai.inflection.pi.voicecall

import android.content.ContentResolver
import androidx.compose.runtime.DisposableEffectResult

class ContentObserverDisposable (
    val resolver: ContentResolver,
    val observer: VolumeObserver
): DisposableEffectResult {
    override fun dispose() {
        resolver.unregisterContentObserver(observer)
    }
}
