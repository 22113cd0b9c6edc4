/*
 * Gathers the selector's shared composable instances in one object so callers can reach them from
 * one place.
 */
package ai.inflection.pi.voiceselector

object VoiceSelectorComposables {

  val contentLambda = VoiceSelectorContentLambda.instance

  val sliderLambda = SpeedSliderLambda.instance

  val speedValueLambda = SpeedMultiplierTextLambda.instance

  val speedLabelLambda = SpeedLabelLambda.instance

  val speedNameLambda = SpeedNameTextLambda.instance
}
