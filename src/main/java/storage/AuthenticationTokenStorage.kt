/*
 * Re-exports auth.AuthenticationTokenStorage here; both names denote one type.
 */
package storage

typealias AuthenticationTokenStorage = auth.AuthenticationTokenStorage
