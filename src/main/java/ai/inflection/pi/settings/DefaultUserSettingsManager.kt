/*
 * Keeps the user's settings in SharedPreferences and mirrors the three voice settings in a
 * StateFlow that observers can watch. The flow is seeded from those same keys at construction, and
 * each voice setter updates the flow before writing the matching key, so both agree after a
 * restart. Changing the preferred voice is also sent to the backend through a Retrofit
 * VoiceService, with failures reported to Sentry and analytics. Session and toast timing is kept
 * as millisecond timestamps that recordActivity, startSession and clear write, and
 * shouldShowSessionBreak and shouldShowToast read.
 */
package ai.inflection.pi.settings

import ai.inflection.pi.analytics.EventsTrack
import ai.inflection.pi.analytics.EventsTracking
import ai.inflection.pi.settings.networking.UpdateSettingsRequest
import android.content.SharedPreferences
import android.util.Log
import api.VoiceService
import com.skydoves.sandwich.ApiResponse
import errors.ErrorMapper
import errortypes.AnalyticsErrorType
import io.sentry.Sentry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import logging.LogTag
import retrofit2.Retrofit
import retrofit2.create

class DefaultUserSettingsManager(
  retrofit: Retrofit,
  private val preferences: SharedPreferences,
  private val eventsAnalytics: EventsTracking,
) : UserSettingsManager {

  private val voiceService = retrofit.create<VoiceService>()
  /**
   * Defaults when a key is missing are no voice, speed 1.0 and voice off in chat; clear writes
   * these same values back to the preferences.
   */
  private val _voiceSettingFlow =
    MutableStateFlow(
      UserVoiceSetting(
        preferences.getString("preferred_voice", null),
        preferences.getFloat("preferred_playback_speed", 1.toFloat()),
        preferences.getBoolean("voice_enabled_in_chat", false),
      )
    )

  /**
   * Held only in memory, so it stays empty until initialize sets it.
   */
  override var voices: List<PiVoice> = emptyList()
  override val voiceSettingFlow: StateFlow<UserVoiceSetting> get() = _voiceSettingFlow
  override val voiceSetting: UserVoiceSetting get() = voiceSettingFlow.value
  override val email: String get() = preferences.getString("user_email", "").orEmpty()
  override val id: String get() = preferences.getString("full_name", "").orEmpty()

  override fun setAgeVerificationStatus(value: Boolean) {
    preferences.edit().putBoolean("age_verification_status", value).apply()
  }

  override fun setUserEmail(userEmail: String) {
    preferences.edit().putString("user_email", userEmail).apply()
  }

  override val isEuUk: Boolean
    get() = preferences.getBoolean("eu_uk",false)


  /**
   * Uses the first voice in the list set by initialize, not the stored preference; with no voices
   * it returns the fixed fallback id.
   */
  override val preferredVoiceId: String
    get() = voices.firstOrNull()?.id ?: "voice1"

  /** Save preferred voice to local storage */
  private fun savePreferredVoice(voiceId: String) {
    _voiceSettingFlow.update { it.copy(preferredVoiceId = voiceId) }
    preferences.edit().putString("preferred_voice", voiceId).apply()
  }

  /** Sends the preferred voice to the backend and saves it locally */
  override suspend fun updatePreferredVoice(voiceId: String) {
    // Skipping an unchanged id avoids a network call. The comparison is with the in-memory flow
    // value, which is null when nothing is saved, so the first choice always goes through.
    if (voiceId != voiceSetting.preferredVoiceId) {
      withContext(Dispatchers.IO) {
        Log.d(LogTag.of(this), "updating preferred voice to $voiceId")
        val response = voiceService.updateSettings(UpdateSettingsRequest(voiceId))
        if (response is ApiResponse.Failure) {
          Log.d(LogTag.of(this), "failed to update user settings")
          val e = ErrorMapper.getThrowableFromFailure(response)
          Sentry.captureException(e)
          eventsAnalytics.track(
            EventsTrack(
              name = "app_error:general_fail",
              properties =
              mapOf(
                "error_type" to AnalyticsErrorType.UPDATE_PREFERRED_VOICE_ERROR.label,
                "error_message" to response.toString(),
                "platform_type" to "android",
              ),
            )
          )
        }
        // Runs whether or not the request failed, so the stored choice and the flow change in both
        // cases.
        savePreferredVoice(voiceId)
      }
    }
  }


  override val isFirstRun: Boolean
    get() = preferences.getBoolean("firstRun", false)

  override fun setEuUk(value: Boolean?) {
    Log.d("euuk","euuk = isEuUk?:false ${value?:false}")
    preferences.edit().putBoolean("eu_uk", value?:false).apply()
  }


  override fun toggleFirstRun() {
    // There are three states: with no key it writes true, a stored true becomes false, and a
    // stored false stays false, so the second call after install ends first-run for good.
    if (!preferences.contains("firstRun")) {
      preferences.edit().putBoolean("firstRun", true).apply()
    } else if(preferences.getBoolean("firstRun", false)){
      preferences.edit().putBoolean("firstRun", false).apply()
    }
  }

  override fun setVoiceEnabledInChat(value: Boolean) {
    _voiceSettingFlow.update { it.copy(voiceEnabledInChat = value) }
    preferences.edit().putBoolean("voice_enabled_in_chat", value).apply()
  }

  override fun initialize(preferredVoice: String?, voices: List<PiVoice>) {
    Log.d(
      LogTag.of(this),
      "initialized with ${voices.size} voices, preferred voice is $preferredVoice"
    )
    this.voices = voices
    preferredVoice?.let { savePreferredVoice(it) }
  }

  override fun shouldShowSessionBreak(): Boolean {
    val sessionStartTime = preferences.getLong("session_start_time", 0L)
    val lastActiveTime = preferences.getLong("last_active_time", 0L)
    val now = System.currentTimeMillis()

    // Zero means never recorded or reset by clear, so no break is suggested until recordActivity
    // has stored both times.
    if (sessionStartTime == 0L || lastActiveTime == 0L) return false

    val timeElapsedSinceSessionStart = now - sessionStartTime
    // 1,800,000 ms is 30 minutes of inactivity, and 10,800,000 ms below is 3 hours. For example, a
    // session started 4 hours ago and last active 10 minutes ago gives true. If it was last active
    // 40 minutes ago instead, the session restarts and the result is false.
    val isSessionEnded = (now - lastActiveTime) >= 1800000L

    return if (isSessionEnded) {
      startSession()
      false
    } else {
      timeElapsedSinceSessionStart >= 10800000L
    }
  }

  override fun shouldShowToast(): Boolean {
    val lastToastTime = preferences.getLong("last_toast_time", 0L)
    // 86,400,000 ms is 24 hours. With no toast recorded the stored time is 0, so the difference is
    // large and this returns true.
    return System.currentTimeMillis() - lastToastTime >= 86400000L
  }

  override fun setFullName(fullName: String) {
    preferences.edit().putString("full_name", fullName).apply()
  }

  override fun setFirstName(firstName: String) {
    preferences.edit().putString("user_first_name", firstName).apply()
  }

  override fun setPlaybackSpeed(speed: Float) {
    _voiceSettingFlow.update { it.copy(preferredPlaybackSpeed = speed) }
    preferences.edit().putFloat("preferred_playback_speed", speed).apply()
  }

  override fun recordActivity() {
    val now = System.currentTimeMillis()
    val editor = preferences.edit()
    editor.putLong("last_active_time", now)
    // Keeps an existing session start, so only the first activity after install, clear or a zero
    // value opens a session; startSession is what moves it forward.
    if (!preferences.contains("session_start_time") || preferences.getLong(
        "session_start_time",
        0L
      ) == 0L
    ) {
      editor.putLong("session_start_time", now)
    }
    editor.apply()
  }

  override fun recordToastShown() {
    preferences.edit().putLong("last_toast_time", System.currentTimeMillis()).apply()
  }

  override fun startSession() {
    val now = System.currentTimeMillis()
    preferences.edit().putLong("session_start_time", now).apply()
    preferences.edit().putLong("last_active_time", now).apply()
  }

  override fun clear() {
    preferences.edit().putString("preferred_voice", null).apply()
    preferences.edit().putFloat("preferred_playback_speed", 1.0f).apply()
    preferences.edit().putBoolean("voice_enabled_in_chat", false).apply()
    preferences.edit().putString("user_first_name", null).apply()
    // Zeroed times make shouldShowSessionBreak return false and let the next recordActivity start
    // a new session.
    preferences.edit().putLong("session_start_time", 0L).apply()
    preferences.edit().putLong("last_active_time", 0L).apply()
    preferences.edit().putLong("last_toast_time", 0L).apply()
  }

  override fun finishOnboarding() {
    preferences.edit().putBoolean("onboarding_finished", true).apply()
  }

  override val isOnboardingFinished: Boolean
    get() = preferences.getBoolean("onboarding_finished", false)

  override fun resetOnboarding() {
    preferences.edit().putBoolean("onboarding_finished", false).apply()
  }

  override val token: String
    get() = preferences.getString("user_first_name", "").orEmpty()

  override val isLoggedIn: Boolean
    get() = preferences.getBoolean("eu_uk", false)
}
