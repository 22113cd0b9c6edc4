/*
 * Re-exports activityresult.GoogleSignInResult here; both names denote one type.
 */
package signin

typealias GoogleSignInResult = activityresult.GoogleSignInResult
