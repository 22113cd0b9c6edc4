/*
 * Plays the sound-wave Lottie composition with no end, since Int.MAX_VALUE iterations makes Lottie
 * repeat forever. The modifier goes through two calls taking 24.dp each, and nothing is drawn
 * while the composition result still holds no value.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.t0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

class PreviewSoundWaveContent(
    private val previewSoundWave: LottieCompositionResult,
) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedVisibilityScope) {
        LottieAnimation(
            composition = previewSoundWave.value,
            modifier = t0_2.q(t0_2.f(Modifier, 24.dp), 24.dp),
            iterations = Int.MAX_VALUE,
        )
    }
}
