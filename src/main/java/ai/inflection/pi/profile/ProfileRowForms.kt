package ai.inflection.pi.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * ProfileRow with the tap handler named onClick and the arrow flag named underLinedText
 * (parameters in another order, so calls name them).
 */
@Composable
fun ProfileRow(text: String, imageVector: ImageVector, onClick: () -> Unit, underLinedText: Boolean = true) =
    ProfileRow(imageVector, text, onClick, underLinedText)
