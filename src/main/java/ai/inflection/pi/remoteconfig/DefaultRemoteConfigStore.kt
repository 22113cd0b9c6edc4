/*
 * Resolves boolean and feature flags from three layers: a local override in the private
 * "developer_options" preferences, then values pushed into the in-memory map, then the config's
 * own default. Both push methods merge into the same map, so a later push replaces earlier values
 * for the same key. Overrides are compared against the in-memory layer when they are written, so
 * pushing values first changes whether an override is stored at all.
 */
package ai.inflection.pi.remoteconfig

import ai.inflection.pi.discover.data.DiscoverLogger
import android.content.Context
import android.content.SharedPreferences
import config.BooleanRemoteConfig
import config.FeatureEnabledRemoteConfig
import config.RemoteConfig
import config.RemoteConfigSource
import config.RemoteConfigStore
import logging.tag

class DefaultRemoteConfigStore(
    context: Context
) : RemoteConfigStore, RemoteConfigSource {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("developer_options", Context.MODE_PRIVATE)

    /**
     * Replaced with a new merged map on each push instead of being mutated; feature and global
     * values share one key space.
     */
    private var configs = emptyMap<String, ConfigValue>()

    override fun getBooleanConfig(booleanRemoteConfig: BooleanRemoteConfig): Boolean {
        val key = booleanRemoteConfig.key
        // A stored override wins whenever its key exists, even if a later push changes the remote
        // value.
        return if (prefs.contains(key)) {
            prefs.getBoolean(booleanRemoteConfig.key, resolveBooleanConfig(booleanRemoteConfig))
        } else {
            resolveBooleanConfig(booleanRemoteConfig)
        }
    }

    // A local override equal to the remote or default value is dropped instead of stored.
    override fun setRemoteConfig(remoteConfig: RemoteConfig, enabled: Boolean) {
        // Any other RemoteConfig subtype is compared against false, so enabled=false removes its
        // key and true stores it.
        val current = when (remoteConfig) {
            is BooleanRemoteConfig -> resolveBooleanConfig(remoteConfig)
            is FeatureEnabledRemoteConfig -> resolveFeatureEnabledConfig(remoteConfig)
            else -> false
        }
        if (current == enabled) {
            prefs.edit().remove(remoteConfig.key).apply()
        } else {
            prefs.edit().putBoolean(remoteConfig.key, enabled).apply()
        }
    }

    override fun setFeatureEnabledConfigs(values: List<String>) {
        // Each listed name becomes true; names missing from the list are not set to false and keep
        // any earlier value or their default.
        val configValues = values.associateWith { ConfigValue.BooleanValue(true) }
        configs = configs + configValues
        DiscoverLogger.logDebug("feature enabled remote configs: ", configValues.entries.joinToString(",") { "${it.key}=${it.value.value}" }, tag)
    }

    override fun getFeatureEnabledConfig(featureEnabledRemoteConfig: FeatureEnabledRemoteConfig): Boolean {
        val key = featureEnabledRemoteConfig.key
        return if (prefs.contains(key)) {
            prefs.getBoolean(
                featureEnabledRemoteConfig.key,
                resolveFeatureEnabledConfig(featureEnabledRemoteConfig)
            )
        } else {
            resolveFeatureEnabledConfig(featureEnabledRemoteConfig)
        }
    }

    /**
     * True only for a local override, not for pushed values.
     */
    override fun hasRemoteConfig(remoteConfig: RemoteConfig): Boolean = prefs.contains(remoteConfig.key)

    override fun setGlobalConfigs(values: Map<String, Any>) {
        // A Long such as 5L is not an Int, so it becomes StringValue "5".
        val configValues = values.mapValues { when (val value = it.value) {
            is Boolean -> ConfigValue.BooleanValue(value)
            is Int -> ConfigValue.IntegerValue(value)
            is Double -> ConfigValue.DoubleValue(value)
            else -> ConfigValue.StringValue(value.toString())
        } }
        this.configs = this.configs + configValues
        DiscoverLogger.logDebug("global remote configs: ", values.entries.joinToString(",") { "${it.key}=${it.value}" }, tag)
    }

    /**
     * A non-boolean entry, such as StringValue "true", falls back to the default.
     */
    private fun resolveBooleanConfig(configDefault: BooleanRemoteConfig) = when (val configValue = this.configs[configDefault.key]) {
        null -> configDefault.default
        is ConfigValue.BooleanValue -> configValue.value
        else -> configDefault.default
    }

    private fun resolveFeatureEnabledConfig(configDefault: FeatureEnabledRemoteConfig) = when (val configValue = this.configs[configDefault.key]) {
        null -> configDefault.default
        is ConfigValue.BooleanValue -> configValue.value
        else -> configDefault.default
    }

    /**
     * Reads only the in-memory layer and renders any type as text, e.g. DoubleValue 1.0 gives
     * "1.0".
     */
    override val modelOn: String?
        get() = when (val configValue = this.configs["pi_3_1_model_on"]) {
            null -> null
            is ConfigValue.BooleanValue -> configValue.value.toString()
            is ConfigValue.IntegerValue -> configValue.value.toString()
            is ConfigValue.DoubleValue -> configValue.value.toString()
            is ConfigValue.StringValue -> configValue.value
        }
}
