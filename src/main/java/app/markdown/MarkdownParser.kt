package app.markdown

import ast.ASTNode

import autolink.AutolinkExtension

import extension.Extension

import node.Node

import parser.Parser
import parser.PostProcessor

import parsing.DocumentParser
import parsing.InlineParserContextImpl
import parsing.InlineParserImpl

import strikethrough.StrikethroughExtension

import tables.TablesExtension

/**
 * The parser is built once; each parse call uses its own DocumentParser state.
 */
class MarkdownParser(options: MarkdownParseOptions) {
    val parser: Parser

    init {
        val builder = Parser.Builder()
        // listOfNotNull drops the autolink entry when the option is off.
        listOfNotNull<Extension>(
            TablesExtension(),
            StrikethroughExtension(),
            if (options.autolink) AutolinkExtension() else null,
        ).forEach {
            // Extensions that are not ParserExtension are not applied to the builder.
            if (it is Parser.ParserExtension) {
                it.extend(builder)
            }
        }
        parser = Parser(builder)
    }

    fun parse(text: String): ASTNode {
        val state = DocumentParser(
            parser.blockParserFactories,
            parser.inlineParserFactory,
            parser.delimiterProcessors,
            parser.includeSourceSpans,
        )

        // Lines end at \n, \r or \r\n; the terminator is never passed to parseLine.
        var startIndex = 0
        while (true) {
            var endIndex = -1
            for (i in startIndex until text.length) {
                when (text[i]) {
                    '\n', '\r' -> {
                        endIndex = i
                        break
                    }
                }
            }

            when {
                endIndex != -1 -> {
                    state.parseLine(text.substring(startIndex, endIndex))

                    // Check if EOL is a <CR><LF> pair. If so, skip the <LF> as well.
                    if (endIndex + 1 < text.length &&
                        text[endIndex] == '\r' && text[endIndex + 1] == '\n') {
                        endIndex++
                    }
                    startIndex = endIndex + 1
                }
                // A trailing newline leaves startIndex at text.length, so "a\nb\n" parses only "a"
                // and "b".
                text.length > 0 -> {
                    if (startIndex == 0 || startIndex < text.length) {
                        state.parseLine(text.substring(startIndex))
                    }
                    break
                }
                else -> {
                    // Empty text parses no lines and yields an empty document.
                    break
                }
            }
        }

        // All open blocks are closed before inline parsing starts.
        state.closeBlockParsers(state.openBlockParsers.size)
        val context = InlineParserContextImpl(state.delimiterProcessors, state.definitions)
        val nodeContext = InlineParserImpl(context)
        state.allBlockParsers.forEach { it.parseInlines(nodeContext) }
        // A post-processor that returns null causes an IllegalArgumentException.
        val node = parser.postProcessors.fold<PostProcessor, Node?>(state.documentBlockParser.document) { node, postProcessor -> postProcessor.process(node) } ?: throw IllegalArgumentException("Could not parse the given text content into a meaningful Markdown representation!")
        // This throws when the final root node's type has no mapping in convertNode.
        return node.convertNode(null, null) ?: throw IllegalArgumentException("Could not convert the generated Commonmark Node into an ASTNode!")
    }
}
