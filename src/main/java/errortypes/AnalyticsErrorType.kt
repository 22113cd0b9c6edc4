/*
 * Re-exports errors.AnalyticsErrorType here; both names denote one enum.
 */
package errortypes

typealias AnalyticsErrorType = errors.AnalyticsErrorType
