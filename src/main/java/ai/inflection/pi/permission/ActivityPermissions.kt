/*
 * Extension helpers on Activity that report whether microphone recording is granted and whether
 * the platform advises showing a rationale first.
 */
package ai.inflection.pi.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

fun Activity.hasRecordAudioPermission(): Boolean = checkSelfPermission(
    Manifest.permission.RECORD_AUDIO,
) == PackageManager.PERMISSION_GRANTED

fun Activity.shouldShowRecordAudioRationale(): Boolean = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
