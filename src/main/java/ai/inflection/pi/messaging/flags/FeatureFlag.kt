/*
 * Exposes the remote config FeatureFlag under the messaging flags package.
 */
package ai.inflection.pi.messaging.flags

typealias FeatureFlag = remoteconfig.FeatureFlag
