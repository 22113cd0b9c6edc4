/*
 * Re-exports remoteconfig.FeatureFlag under this package; it is the same enum.
 */
package flags

typealias FeatureFlag = remoteconfig.FeatureFlag
