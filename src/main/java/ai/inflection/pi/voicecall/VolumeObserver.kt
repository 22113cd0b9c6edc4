/*
 * Watches a ContentResolver change and refreshes both Compose states with the music stream volume
 * and whether it is low.
 */
package ai.inflection.pi.voicecall

import android.database.ContentObserver
import android.media.AudioManager
import androidx.compose.runtime.MutableState as k0_2

class VolumeObserver(
    val audioManager: AudioManager,
    val volumeState: k0_2<Int>,
    val lowVolumeState: k0_2<Boolean>,
    val threshold: Int
): ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // With threshold 15, low means below 3.0, so volumes 0 to 2 count as low and 3 does not.
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        volumeState.value = volume
        // Volume counts as low below a fifth of the threshold.
        lowVolumeState.value = volume < threshold * 0.2
    }
}
