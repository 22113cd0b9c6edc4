/*
 * Re-exports remoteconfig types here; RemoteConfigStore and OverrideRemoteConfigStore name the
 * same interface.
 */
package t

typealias RemoteConfigStore = remoteconfig.RemoteConfigStore
typealias OverrideRemoteConfigStore = remoteconfig.RemoteConfigStore
typealias RemoteConfig = remoteconfig.RemoteConfig
typealias FeatureFlag = remoteconfig.FeatureFlag
typealias ExperimentFlag = remoteconfig.ExperimentFlag
