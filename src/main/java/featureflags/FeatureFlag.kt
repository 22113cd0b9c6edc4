/*
 * Re-exports remoteconfig.FeatureFlag here; both names denote one enum.
 */
package featureflags

typealias FeatureFlag = remoteconfig.FeatureFlag
