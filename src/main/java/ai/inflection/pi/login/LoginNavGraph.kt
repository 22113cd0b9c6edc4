/*
 * Registers the login flow as a nested navigation graph. A child NavGraphBuilder, starting at
 * LANDING under the route LOGIN, collects one composable per screen and is then built and added to
 * the outer graph. Most screens delegate to destination objects that are called with the
 * composable's receiver scope and back stack entry. SET_NAME and REENTER_NUMBER are written
 * inline: each logs a screen-load event through trackEvent and wraps its view in LoginScaffold
 * with a Hilt view model. Every screen gets the same analytics tracker and NavController.
 */
package ai.inflection.pi.login

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.login.otp.ReenterPhoneNumberView
import ai.inflection.pi.login.otp.SetNameView
import ai.inflection.pi.login.otp.SetNameViewModel
import ai.inflection.pi.login.otp.SetPhoneNumberViewModel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.NavController
import androidx.navigation.navArgument

import screens.ScreenName

/**
 * Registers the authentication nav graph.
 * @param eventsAnalytics Events analytics.
 * @param navController Navigation controller.
 */
fun NavGraphBuilder.registerLoginGraph(
    eventsAnalytics: EventsTracking,
    navController: NavController,
) {
    // The nested builder shares the outer provider, so its composable entries resolve through the
    // same navigators. Nothing added to it takes effect until destination() at the end adds the
    // built graph.
    val navigationRoute = NavGraphBuilder(provider, "LANDING", "LOGIN")

    // Each destination object is constructed inside the content lambda, so a fresh instance is
    // made whenever that lambda runs. It is then invoked with the receiver scope and the
    // NavBackStackEntry.
    navigationRoute.composable(
        route = "LANDING",
        content = { LandingDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "DATA_POLICY",
        content = { DataPolicyDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "GET_BACK_HOME",
        content = { GetBackHomeDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "PHONE_NUMBER",
        content = { PhoneNumberDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "OTP",
        content = { OtpDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "SET_NAME"
    ) {
        // Runs before the scaffold, so the screen-load event is launched when this entry first
        // enters composition.
        trackEvent(eventsAnalytics, ScreenName.SET_NAME.screenName)
        // hiltViewModel scopes SetNameViewModel to this back stack entry. The title is empty and
        // the back button shows by default. The builder's third parameter is ignored because the
        // outer navController is the same object.
        LoginScaffold(
            navigationTitle = "",
            viewModel = hiltViewModel<SetNameViewModel>(),
            navController = navController
        ) { modifier, vm, _ ->
            SetNameView(
                modifier = modifier,
                viewModel = vm,
                navController = navController,
            )
        }
    }
    navigationRoute.composable(
        route = "REENTER_NUMBER"
    ) {
        // Same pattern as SET_NAME, but with SetPhoneNumberViewModel scoped to this entry.
        trackEvent(eventsAnalytics, ScreenName.REENTER_NUMBER.screenName)
        LoginScaffold(
            navigationTitle = "",
            viewModel = hiltViewModel<SetPhoneNumberViewModel>(),
            navController = navController
        ) { modifier, vm, _ ->
            ReenterPhoneNumberView(
                navController = navController,
                viewModel = vm,
                modifier = modifier,
            )
        }
    }
    // destination and isNewUser are query arguments marked nullable through DestinationArgument
    // and IsNewUserArgument. googleToken appears in the route but has no declared argument here.
    navigationRoute.composable(
        route = "AGE_VERIFICATION?destination={destination}&isNewUser={isNewUser}&googleToken={googleToken}",
        arguments = listOf(
            navArgument("destination", DestinationArgument),
            navArgument("isNewUser", IsNewUserArgument)
        ),
        content = { AgeVerificationDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "VALUE_PROP",
        content = { ValuePropDestination(eventsAnalytics, navController)(this, it) }
    )
    navigationRoute.composable(
        route = "SIGN_UP",
        content = { SignUpDestination(eventsAnalytics, navController)(this, it) }
    )

    // Builds the nested graph and adds it to the outer builder; every route registered above
    // depends on this call.
    destination(navigationRoute)
}

/**
 * Tracks the event.
 * @param eventsAnalytics Events analytics.
 * @param screenName Screen name.
 */
@Composable
fun trackEvent(
    eventsAnalytics: EventsTracking,
    screenName: String
) {
    // Keyed on Unit, so the event is not re-sent on recomposition. It fires again only when the
    // screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        // The event name and platform_type are fixed; only screen_name depends on the caller.
        eventsAnalytics.track(
            EventsTrack(
                name = "performance_ui:screen_load",
                properties = mapOf(
                    "screen_name" to screenName,
                    "platform_type" to "android",
                ),
            )
        )
    }
}
