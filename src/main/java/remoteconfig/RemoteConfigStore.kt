package remoteconfig

/** A remote-config entry, named by its key. */
interface RemoteConfig {
    val key: String
}

/** A boolean value from start chat's globals. */
interface BooleanRemoteConfig : RemoteConfig {
    val default: Boolean
}

/** A feature that is on when start chat lists its key in featuresEnabled. */
interface FeatureEnabledRemoteConfig : RemoteConfig {
    val default: Boolean
}

enum class FeatureFlag(override val key: String, override val default: Boolean = false) : FeatureEnabledRemoteConfig {
    AUDIO_SEGMENT_UPLOAD_ANDROID_ENABLED("audio_segment_upload_android_enabled"),
    CALL_PI_ANDROID_ENABLED("call_pi_android_enabled"),
    FACEBOOK_LOG_IN_ANDROID_ENABLED("facebook_log_in_android_enabled"),
}

enum class ExperimentFlag(override val key: String, override val default: Boolean = false) : BooleanRemoteConfig {
    DISCOVER_ANDROID("discover_android"),
}

/** Reads remote config; a local (developer options) override wins over the server's value. */
interface RemoteConfigStore : RemoteConfigSource {
    fun getBooleanConfig(booleanRemoteConfig: BooleanRemoteConfig): Boolean

    fun getFeatureEnabledConfig(featureEnabledRemoteConfig: FeatureEnabledRemoteConfig): Boolean

    /** Sets the local override of [remoteConfig]. */
    fun setRemoteConfig(remoteConfig: RemoteConfig, enabled: Boolean)

    /** Whether [remoteConfig] has a local override. */
    fun hasRemoteConfig(remoteConfig: RemoteConfig): Boolean

    val modelOn: String?

    fun isEnabled(flag: FeatureEnabledRemoteConfig): Boolean = getFeatureEnabledConfig(flag)

    fun isEnabled(flag: BooleanRemoteConfig): Boolean = getBooleanConfig(flag)

    fun getBoolean(flag: FeatureEnabledRemoteConfig): Boolean = getFeatureEnabledConfig(flag)

    fun isOverridden(remoteConfig: RemoteConfig): Boolean = hasRemoteConfig(remoteConfig)

    fun setOverride(remoteConfig: RemoteConfig, enabled: Boolean) = setRemoteConfig(remoteConfig, enabled)

    fun setGlobals(values: Map<String, Any>) = setGlobalConfigs(values)

    fun setFeaturesEnabled(values: List<String>) = setFeatureEnabledConfigs(values)
}

/** Takes the config start chat sends. */
interface RemoteConfigSource {
    fun setGlobalConfigs(values: Map<String, Any>)

    fun setFeatureEnabledConfigs(values: List<String>)
}
