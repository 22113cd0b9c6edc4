/*
 * Draws the attachment area: a button that opens the system document picker limited to images and
 * PDFs, followed by a card for each file already attached. A picked URI is resolved through
 * FileUtils into an AttachedFile and passed up through onFilesSelected, and any problem reaches
 * the caller only as a message string through onError. The composable keeps no file list of its
 * own. It draws whatever attachedFiles the caller supplies and reports a removal as a new list
 * through onFilesRemoved. Below Android 13, a storage permission request can come between the
 * button tap and the picker.
 */
package ai.inflection.pi.profile.components

import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.Grey5
import ai.inflection.pi.ui.theme.MediumFontFamily
import ai.inflection.pi.ui.theme.Primary
import ai.inflection.pi.ui.theme.ThemeColors
import ai.inflection.pi.R
import ai.inflection.pi.ui.components.showPiText
import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import attachment.AttachedFile
import typography.AppTypography
import util.FileUtils

/**
 * Attached File Card Component
 * Shows file name, size, and remove button
 */
@Composable
fun AttachedFileCard(
    file: AttachedFile,
    onRemove: () -> Unit
) {
    // SpaceBetween together with the weighted info column pushes the remove control to the
    // trailing edge, whatever the length of the name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // File info
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is held to one ellipsized line, so a long file name cannot wrap and push
            // the remove control out of the row.
            showPiText(
                text = file.name,
                textColor = Grey5,
                style = AppTypography(
                    fontFamily = MediumFontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(4.dp))

            showPiText(
                text = "( ${file.size / 1024} KB )",
                textColor = Grey5,
                style = AppTypography(
                    fontFamily = MediumFontFamily,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W300
                )
            )
        }

        // Remove button
        Row(
            modifier = Modifier.clickable { onRemove() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable modifier sits on the enclosing row, so both the 14dp icon and the
            // "Remove" label act as one tap target for onRemove.
            Icon(
                painter = painterResource(R.drawable.close_circle_outline),
                contentDescription = "Remove file",
                modifier = Modifier.size(14.dp),
                tint = Primary
            )
            showPiText(
                text = "Remove",
                textColor = Primary,
                style = AppTypography(
                    fontFamily = MediumFontFamily,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
    }
}

/**
 * File Attachment View Component
 */
@Composable
fun FileAttachmentView(
    attachedFiles: List<AttachedFile>,
    onFilesSelected: (List<AttachedFile>) -> Unit,
    onFilesRemoved: (List<AttachedFile>) -> Unit,
    onError: (String) -> Unit
) {
    // The context is captured here because the picker callback and the permission check run
    // outside composition and cannot read LocalContext themselves.
    val context = LocalContext.current

    // Create file picker launcher
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument(),
        onResult = { uri: Uri? ->
            uri?.let {
                // Any exception thrown while the URI is being resolved is caught and turned into
                // an onError message, so a failing lookup never escapes the result callback.
                try {
                    val fileName = FileUtils.getFileName(context, it)

                    if (fileName != null) {
                        onError(fileName!!) // Pass the validation error message
                    } else {
                        // The returned triple supplies the name, size and MIME type in that order,
                        // as the constructor call below consumes them.
                        val fileDetails = FileUtils.getFileDetails(context, it)
                        // When no details come back, nothing is added, and the caller only
                        // receives an error message.
                        if (fileDetails != null) {
                            val attachedFile = AttachedFile(
                                uri = it,
                                name = fileDetails.first,
                                size = fileDetails.second,
                                mimeType = fileDetails.third
                            )
                            // OpenDocument returns at most one URI, so the list passed to the
                            // caller always holds exactly one file. If the user cancels, the uri
                            // is null and no callback fires at all.
                            onFilesSelected(listOf(attachedFile))
                        } else {
                            onError("Could not get file details for selected file")
                        }
                    }
                } catch (e: Exception) {
                    onError("Error processing file: ${e.message}")
                }
            }
        }
    )

    // Permission launcher for Android 12 and lower
    val requestStoragePermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // After permission granted, open the file picker
                try {
                    // This uses the same MIME filter as the button path, so a file picked after
                    // the permission is granted is limited to images and PDFs in the same way.
                    galleryLauncher.launch(
                        arrayOf("image/*", "application/pdf")
                    )
                } catch (e: Exception) {
                    onError("Error launching file picker: ${e.message}")
                }
            } else {
                // Show error message

                onError("Storage permission denied. Please grant permission to access files.")
            }
        }
    )

    // The button always comes first and the list of attached files comes after it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // On API 33 and above the picker is launched with no permission check. Below that, the
        // READ_EXTERNAL_STORAGE check either opens the picker at once or requests the permission,
        // and the request's callback then opens the picker or reports the denial.
        Button(
            onClick = {
                // Check for permission based on Android version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // For Android 13+

                    try {
                        galleryLauncher.launch(
                            arrayOf("image/*", "application/pdf")
                        )
                    } catch (e: Exception) {
                        onError("Error launching file picker: ${e.message}")
                    }
                } else {
                    // For Android 12 and lower
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // Permission already granted, open picker directly
                        try {
                            galleryLauncher.launch(
                                arrayOf("image/*", "application/pdf")
                            )
                        } catch (e: Exception) {
                            onError("Error launching file picker: ${e.message}")
                        }
                    } else {
                        // Request permission

                        requestStoragePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            },
            modifier = Modifier.wrapContentWidth(),
            shape = RoundedCornerShape(12),
            border = BorderStroke(1.dp, Grey5),
            content = AttachFileButtonSingletons.attachFileButtonLambda
        )

        // Attached files list
        Spacer(modifier = Modifier.height(8.dp))
        // With an empty list only the button and the 8dp spacer are drawn.
        if (attachedFiles.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each card's removal lambda closes over both its own file and the current
                // attachedFiles list.
                attachedFiles.forEach { file ->
                    AttachedFileCard(
                        file = file,
                        onRemove = {
                            onFilesRemoved(attachedFiles.filter { it != file })
                        }
                    )
                }
            }
        }
    }

}
