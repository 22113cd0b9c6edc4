/*
 * Lets code in package c use auth.AuthenticationTokenStorage under the same simple name.
 */
package c

typealias AuthenticationTokenStorage = auth.AuthenticationTokenStorage
