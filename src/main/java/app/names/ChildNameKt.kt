package app.names

import name.FqName
import name.Name

/**
 * Returns the child of this name with the given identifier.
 */
fun FqName.child(name: String): FqName {
    // The argument is a Name, so this calls the Name overload rather than itself.
    return this.child(Name.identifier(name))
}
