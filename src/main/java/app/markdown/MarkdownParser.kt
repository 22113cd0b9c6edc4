package app.markdown

import com.halilibo.richtext.markdown.node.AstNode

import org.commonmark.Extension
import org.commonmark.ext.autolink.AutolinkExtension
import org.commonmark.ext.gfm.strikethrough.StrikethroughExtension
import org.commonmark.ext.gfm.tables.TablesExtension
import org.commonmark.parser.Parser

/**
 * The parser is built once; each parse call keeps its own parsing state.
 */
class MarkdownParser(options: MarkdownParseOptions) {
    val parser: Parser

    init {
        val builder = Parser.Builder()
        // listOfNotNull drops the autolink entry when the option is off.
        listOfNotNull<Extension>(
            TablesExtension.create(),
            StrikethroughExtension.create(),
            if (options.autolink) AutolinkExtension.create() else null,
        ).forEach {
            // Extensions that are not ParserExtension are not applied to the builder.
            if (it is Parser.ParserExtension) {
                it.extend(builder)
            }
        }
        parser = builder.build()
    }

    fun parse(text: String): AstNode {
        // Parser.parse splits lines, closes blocks, parses inlines and runs the post-processors.
        val node = parser.parse(text)
        // This throws when the final root node's type has no mapping in convertNode.
        return node.convertNode(null, null) ?: throw IllegalArgumentException("Could not convert the generated Commonmark Node into an ASTNode!")
    }
}
