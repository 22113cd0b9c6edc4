/*
 * Shows an alert dialog asking for microphone access. Settings opens this app's system details
 * screen, and Don't Allow reports a denial. Tapping outside or pressing back goes to onDismiss.
 * The wrapper at the end maps the call screen's names onto these three callbacks, passing its
 * confirm callback as the deny action.
 */
package ai.inflection.pi.permission

import ai.inflection.pi.ui.components.PIButtonStyle
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.theme.ThemeColors
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import typography.AppTypography

/**
 * onSettingsClicked runs before the settings activity starts, so the caller's changes happen
 * first. If no activity can handle the intent, startActivity throws, and by then the callback has
 * already run.
 */
@Composable
fun RecordPermissionRequestRationale(
    onDismiss: () -> Unit,
    onDeny: () -> Unit,
    onSettingsClicked: () -> Unit,
) {
    // The context is read during composition because the click lambda is not composable and cannot
    // read LocalContext. Its packageName builds the package URI that points the settings screen at
    // this app.
    val context = LocalContext.current

    // Both buttons copy the base Primary and Outlined styles, swapping in the dialog's colours.
    // The title and text slots take the shared lambdas from PermissionComposables.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            PiButton(
                text = "Settings",
                onClick = {
                    onSettingsClicked()

                    val openSettingsIntent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts(
                            "package",
                            context.packageName,
                            null,
                        ),
                    )
                    context.startActivity(openSettingsIntent)
                },
                style = PIButtonStyle.Primary.copy(
                    containerColor = ThemeColors.PrimaryVariant,
                    contentColor = ThemeColors.Background,
                    textStyle = AppTypography.button,
                ),
                contentPadding = PaddingValues(all = 20.dp),
            )
        },
        dismissButton = {
            PiButton(
                text = "Don't Allow",
                onClick = { onDeny() },
                style = PIButtonStyle.Outlined.copy(
                    containerColor = ThemeColors.Background,
                    contentColor = ThemeColors.PrimaryVariant,
                    textStyle = AppTypography.button,
                    borderColor = ThemeColors.Grey1,
                ),
                contentPadding = PaddingValues(all = 20.dp),
            )
        },
        title = PermissionComposables.allowMicLambda,
        text = PermissionComposables.settingsHintLambda,
        containerColor = ThemeColors.Background,
        textContentColor = ThemeColors.PrimaryVariant,
    )
}

/** The rationale dialog under the call screen's names: confirm is the dialog's deny. */
@Composable
fun RecordPermissionRationaleDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onSettings: () -> Unit,
) = RecordPermissionRequestRationale(onDismiss = onDismiss, onDeny = onConfirm, onSettingsClicked = onSettings)
