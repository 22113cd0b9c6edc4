/*
 * Declares the user settings contract. On top of the voice settings and credentials it extends, it
 * adds the voice list, EU/UK and first-run flags, session and toast timing, onboarding state and
 * profile setters.
 */
package ai.inflection.pi.settings

import ai.inflection.pi.user.UserCredentials

interface UserSettingsManager : VoiceSettingsProvider, UserCredentials {

  /** Get all voices that user can select */
  val voices: List<PiVoice>


  fun setEuUk(value: Boolean?)

  val isEuUk: Boolean

  val isFirstRun: Boolean

  fun initialize(preferredVoiceTag: String?, voices: List<PiVoice>)

  /**
   * Suspends, so callers need a coroutine; the implementation does its network work on the IO
   * dispatcher.
   */
  suspend fun updatePreferredVoice(voiceTag: String)

  fun setVoiceEnabledInChat(enabled: Boolean)

  fun recordActivity()

  fun recordToastShown()

  fun shouldShowSessionBreak(): Boolean

  fun shouldShowToast(): Boolean

  fun startSession()

  fun setPlaybackSpeed(speed: Float)

  fun setAgeVerificationStatus(isVerified: Boolean)

  fun toggleFirstRun()

  fun setFullName(fullName: String)

  fun setFirstName(firstName: String)

  fun setUserEmail(userEmail: String)

  fun clear()

  fun finishOnboarding()

  fun resetOnboarding()

  val isOnboardingFinished: Boolean
}
