/*
 * Lets code in package web use browser.UrlOpener by its short name.
 */
package web

typealias UrlOpener = browser.UrlOpener
