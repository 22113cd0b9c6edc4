package ai.inflection.pi.profile

/**
 * Profile menu actions; the routed ones use their name as the navigation route.
 */
enum class ProfileAction {
    ACCOUNT,
    MODEL_CONFIGURATION,
    VOICE_SETTING,
    SHARE_WITH_PI,
    HELP_AND_FEEDBACK,
    PRIVACY_POLICY,
    TERM_OF_SERVICE,
    DEVELOPER_OPTIONS,
    MANAGE_HISTORY,
    MY_STUFF,
    MESSAGING,
    LOG_OUT,
    LOGIN,
    POP_TO_ROOT,
}
