/*
 * Re-exports browser.UrlOpener under this package; it is the same type.
 */
package links

typealias UrlOpener = browser.UrlOpener
