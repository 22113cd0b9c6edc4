package screens

/**
 * Screens of the app as named in screen-load analytics; the name is the screen's navigation route
 * (also imported as `screens.Screen`, `screen.ScreenEvent`, `navigation.Screen`,
 * `screens.LoginScreen` and `analytics.LoginAnalyticsScreen`).
 */
enum class ScreenName {
    HOME_LANDING, MESSAGING, NOTIFICATION_PERMISSION_REQUEST, CALL_PI, MY_STUFF, DISCOVER, ONBOARDING,
    TOPIC_DETAIL, RESOURCES_FOR_YOU, PROFILE, PROFILE_HOME, ACCOUNT, DEVELOPER_OPTIONS,
    LANDING, DATA_POLICY, GET_BACK_HOME, PHONE_NUMBER, OTP, SET_NAME, REENTER_NUMBER, AGE_VERIFICATION,
    VALUE_PROP, SIGN_UP;

    val screenName: String get() = name
    val route: String get() = name
    fun analyticsName(): String = name
}
