/*
 * Suspends collecting update actions and passes each to UpdateStateCollector.
 */
package ai.inflection.pi

suspend fun MainActivity.checkForAppUpdate() {
    appUpdateViewModel.updateEventsFlow
        .collect(UpdateStateCollector(this))
}
