/*
 * Holds the one switch that decides whether parsing enables autolinking.
 */
package app.markdown

data class MarkdownParseOptions(
    val autolink: Boolean,
)
