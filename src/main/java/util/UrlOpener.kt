/*
 * Lets code in package util use browser.UrlOpener by its short name.
 */
package util

typealias UrlOpener = browser.UrlOpener
