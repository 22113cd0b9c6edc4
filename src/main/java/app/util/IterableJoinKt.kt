package app.util

/**
 * @param separator - the separator to use between elements (", " by default)
 * @param transform - function to transform [T] to its [String] representation (or null by default)
 * @return a concatenated [String] representation of the elements in this [List].
 */
fun <T> List<T>.joinToString(
    separator: String = ", ",
    transform: ((T) -> CharSequence)? = null,
): String {
    // A null transform leaves each element's text to joinTo's default conversion.
    return joinTo(
        buffer = StringBuilder(),
        separator = separator,
        transform = transform,
    ).toString()
}
