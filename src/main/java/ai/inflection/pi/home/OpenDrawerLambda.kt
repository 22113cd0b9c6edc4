/*
 * Builds the my-stuff content slot, which takes a drawer-opening callback and shows the my-stuff
 * view with that callback and the nav controller.
 */
package ai.inflection.pi.home

import ai.inflection.pi.profile.mystuff.view.MyStuffNavView
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal fun OpenDrawerLambda(
    navController: NavController,
): @Composable (() -> Unit) -> Unit = { openDrawer ->
    MyStuffNavView(
        navController = navController,
        onOpenDrawer = openDrawer,
    )
}
