package ai.inflection.pi.messaging.views

/**
 * Holds one shared StepEasing instance, created when the object first initializes.
 */
internal object MessageViewsHolder {
    val stepEasing = StepEasing()
}
