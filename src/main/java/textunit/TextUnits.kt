/*
 * Re-exports unit.TextUnits here; both names denote one type.
 */
package textunit

typealias TextUnits = unit.TextUnits
