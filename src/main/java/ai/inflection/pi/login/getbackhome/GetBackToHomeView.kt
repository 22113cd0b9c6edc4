/*
 * Full-screen composable that shows two fixed, centered lines of text. It notifies its
 * GetBackToHomeEvents once each time it enters composition.
 */
package ai.inflection.pi.login.getbackhome

import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * Takes the interface rather than a concrete view model, so any GetBackToHomeEvents implementation
 * can drive it. The Unit-keyed effect reruns only if the view leaves composition and comes back,
 * and each such return calls onGetBackToHomeAppear again.
 */
@Composable
fun GetBackToHomeView(
  viewModel: GetBackToHomeEvents,
  modifier: Modifier = Modifier,
) {
  // Notify the view model once when the view first appears
  LaunchedEffect(Unit) { viewModel.onGetBackToHomeAppear() }

  // The caller's modifier is applied first, then fillMaxSize and 24 dp padding, so the column
  // centers inside the padded area.
  Box(modifier = modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
    Column(
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // The two texts sit 16 dp apart. They differ in colour and typography, and both are
      // centered.
      showPiText(
        text = "Nice. Your conversations with Pi will now be saved to your account.",
        color = ThemeColors.Primary,
        style = AppTypography.bodyStyle,
        textAlign = TextAlign.Center,
      )
      showPiText(
        text = "Let’s get back to it...",
        color = ThemeColors.Grey5,
        style = AppTypography.titleStyle,
        textAlign = TextAlign.Center,
      )
    }
  }
}
