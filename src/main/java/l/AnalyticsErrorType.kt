/*
 * Re-exports errors.AnalyticsErrorType here, the enum of error_type values.
 */
package l

typealias AnalyticsErrorType = errors.AnalyticsErrorType
