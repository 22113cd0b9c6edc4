/*
 * Re-exports dispatchers.IoDispatcher here, which is CoroutineDispatcher under another name.
 */
package f7

typealias IoDispatcher = dispatchers.IoDispatcher
