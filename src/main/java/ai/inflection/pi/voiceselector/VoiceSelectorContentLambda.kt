/*
 * Shared composable that ignores its Int argument and draws the voice icon on a 48dp canvas;
 * VoiceIconDrawer's 24dp outer radius fills that canvas exactly.
 */
package ai.inflection.pi.voiceselector

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object VoiceSelectorContentLambda {

  val instance: @Composable (Int) -> Unit = { _ ->
    Canvas(
      modifier = Modifier.size(48.dp),
      onDraw = VoiceIconDrawer.instance
    )
  }
}
