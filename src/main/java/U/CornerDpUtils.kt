/*
 * Makes shape.CornerDpUtils available in package U under the same name.
 */
package U

typealias CornerDpUtils = shape.CornerDpUtils
