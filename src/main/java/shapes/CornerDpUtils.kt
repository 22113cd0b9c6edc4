/*
 * Re-exports shape.CornerDpUtils here; both names denote one object.
 */
package shapes

typealias CornerDpUtils = shape.CornerDpUtils
