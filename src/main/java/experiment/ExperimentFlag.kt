/*
 * Re-exports remoteconfig.ExperimentFlag here; both names denote one enum.
 */
package experiment

typealias ExperimentFlag = remoteconfig.ExperimentFlag
