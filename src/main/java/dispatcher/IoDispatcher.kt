/*
 * Re-exports dispatchers.IoDispatcher, a CoroutineDispatcher, under this package's name.
 */
package dispatcher

typealias IoDispatcher = dispatchers.IoDispatcher
