/*
 * This is the onboarding step that asks for notification permission. On Android 13 and later it
 * reads the POST_NOTIFICATIONS permission state. If the permission is granted, it records a
 * positive response and goes to the allow destination. Otherwise it shows the rationale, whose
 * buttons either launch the system request or record a refusal and go to the cancel destination.
 * Below Android 13 it goes straight to the allow destination. Every exit goes through
 * navigateAfterPermission, which removes the NOTIFICATION_PERMISSION_REQUEST route from the back
 * stack.
 */
package ai.inflection.pi.notification.permissionrequest

import ai.inflection.pi.R
import ai.inflection.pi.analytics.AnalyticsEvent
import ai.inflection.pi.onboarding.OnboardingViewModel
import ai.inflection.pi.ui.components.PiButton
import ai.inflection.pi.ui.components.PiButtonStyle
import ai.inflection.pi.ui.components.PiText
import ai.inflection.pi.ui.theme.ThemeColors
import android.Manifest
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import typography.PiTextStyle

/**
 * Rationale screen asking the user to enable notifications.
 */
@Composable
fun PermissionRationale(
    onClickEnableNotifications: () -> Unit,
    onClickNoThanks: () -> Unit
) {
    Column(
        modifier = Modifier.padding(PaddingValues(24.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(56.dp))
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.conversation_bubbles),
            contentDescription = "conversation-bubbles",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp)
        )
        Spacer(modifier = Modifier.height(24.dp))
        PiText(
            text = "Pi loves to be as helpful as it can be.",
            color = ThemeColors.Primary,
            style = PiTextStyle.Title,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        PiText(
            text = "Please enable notifications so Pi can follow up with useful updates at the right time.",
            color = ThemeColors.Secondary,
            style = PiTextStyle.Body.copy(fontSize = 20.sp),
            textAlign = TextAlign.Center
        )
        // The weighted spacer takes up all leftover height in the column, so the button group sits
        // at the bottom of the screen whatever the screen size.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PiButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Enable notifications",
                onClick = onClickEnableNotifications,
                style = PiButtonStyle.Primary
            )
            // The clickable comes before the padding, so the 12dp vertical padding is part of the
            // tap target for the "No thanks" link.
            PiText(
                modifier = Modifier
                    .clickable { onClickNoThanks() }
                    .padding(top = 12.dp, bottom = 12.dp),
                text = "No thanks",
                color = ThemeColors.Blue,
                style = PiTextStyle.Body,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Requests the notification permission on Android 13+ and navigates on once it is resolved.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionRequestScreen(
    viewModel: OnboardingViewModel,
    navController: NavController,
    onAllowDestination: String?,
    onCancelDestination: String?
) {
    // POST_NOTIFICATIONS only became a runtime permission in API 33 (TIRAMISU). On older versions
    // there is nothing to request, so the user is sent on as if they had allowed it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val notificationPermission = rememberPermissionState(
            Manifest.permission.POST_NOTIFICATIONS
        )
        if (notificationPermission.status == PermissionStatus.Granted) {
            // Keying on Unit runs the effect once for as long as this branch stays composed, so a
            // recomposition does not track or navigate again. If the permission was already
            // granted when the screen opened, this still records "SOUNDS_GOOD" without any tap.
            LaunchedEffect(Unit) {
                viewModel.trackNotificationPermissionResponse("SOUNDS_GOOD", granted = true)
                navigateAfterPermission(navController, onAllowDestination)
            }
        } else {
            // The rationale shows whenever the status is anything other than Granted. That
            // includes before the first request and after the system dialog is dismissed.
            PermissionRationale(
                onClickEnableNotifications = {
                    // Track analytics
                    val analytics = viewModel.analytics
                    analytics.track(
                        AnalyticsEvent(
                            "onboarding_flow:notification_permission_prompt",
                            mapOf("permission_type" to "notifications")
                        )
                    )
                    analytics.track(
                        AnalyticsEvent(
                            "app_permissions:notification_request",
                            mapOf(
                                "permission_type" to "notifications",
                                "trigger_context" to "onboarding"
                            )
                        )
                    )
                    notificationPermission.launchPermissionRequest()
                },
                onClickNoThanks = {
                    viewModel.trackNotificationPermissionResponse("NO_THANKS", granted = false)
                    navigateAfterPermission(navController, onCancelDestination)
                }
            )

            // Move on once the user has denied the request
            if (notificationPermission.status.shouldShowRationale) {
                // shouldShowRationale becomes true once the user has denied the request without
                // choosing never to be asked again. It is also true if they denied it before this
                // screen opened, in which case the screen moves on at once. The refusal is tracked
                // the same way as a "No thanks" tap.
                LaunchedEffect(Unit) {
                    viewModel.trackNotificationPermissionResponse("NO_THANKS", granted = false)
                    navigateAfterPermission(navController, onCancelDestination)
                }
            }
        }
    } else {
        // No analytics are recorded on this path, because no permission decision is made.
        navigateAfterPermission(navController, onAllowDestination)
    }
}

/**
 * Navigate after handling permission request
 */
fun navigateAfterPermission(navController: NavController, destination: String?) {
    // With a null destination, the caller's previous screen takes over instead of a new route.
    if (destination != null) {
        navController.navigate(destination) {
            // Popping up to the permission route inclusively removes that route and everything
            // above it from the back stack. This means Back from the destination cannot return to
            // this prompt.
            popUpTo("NOTIFICATION_PERMISSION_REQUEST") {
                inclusive = true
            }
        }
    } else {
        // No destination: pop the permission request screen off the back stack
        navController.popBackStack("NOTIFICATION_PERMISSION_REQUEST", inclusive = true)
    }
}
