package ai.inflection.pi.ageGate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A vertical gap of [gap] dp: [modifier] followed by [base] with that height. */
@Composable
fun layoutGap(base: Modifier, gap: Float, modifier: Modifier) {
    Spacer(modifier.then(base.height(gap.dp)))
}
