/*
 * Re-exports browser.UrlOpener here; both names denote one type.
 */
package f

typealias UrlOpener = browser.UrlOpener
