/*
 * Single callback through which the screen tells its view model it has appeared.
 */
package ai.inflection.pi.login.getbackhome

interface GetBackToHomeEvents {
  fun onGetBackToHomeAppear()
}
