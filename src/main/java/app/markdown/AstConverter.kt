/*
 * Rebuilds a commonmark node tree as an AstNode tree by converting one node and then recursing
 * into its first child and its next sibling. A when expression maps each commonmark node class,
 * including the GFM table and strikethrough nodes, to a matching AstNodeType and copies over
 * literals, delimiters, levels and link data. A node whose type maps to null yields no AstNode,
 * and recursion into children and later siblings runs only from a node that was converted. One
 * call on the Document root, with null parent and previous, builds the whole tree.
 */
package app.markdown

import com.halilibo.richtext.markdown.node.AstBlockQuote
import com.halilibo.richtext.markdown.node.AstCode
import com.halilibo.richtext.markdown.node.AstDocument
import com.halilibo.richtext.markdown.node.AstEmphasis
import com.halilibo.richtext.markdown.node.AstFencedCodeBlock
import com.halilibo.richtext.markdown.node.AstHardLineBreak
import com.halilibo.richtext.markdown.node.AstHeading
import com.halilibo.richtext.markdown.node.AstHtmlBlock
import com.halilibo.richtext.markdown.node.AstHtmlInline
import com.halilibo.richtext.markdown.node.AstLink
import com.halilibo.richtext.markdown.node.AstImage
import com.halilibo.richtext.markdown.node.AstIndentedCodeBlock
import com.halilibo.richtext.markdown.node.AstNodeLinks
import com.halilibo.richtext.markdown.node.AstLinkReferenceDefinition
import com.halilibo.richtext.markdown.node.AstListItem
import com.halilibo.richtext.markdown.node.AstNode
import com.halilibo.richtext.markdown.node.AstNodeType
import com.halilibo.richtext.markdown.node.AstOrderedList
import com.halilibo.richtext.markdown.node.AstParagraph
import com.halilibo.richtext.markdown.node.AstSoftLineBreak
import com.halilibo.richtext.markdown.node.AstStrikethrough
import com.halilibo.richtext.markdown.node.AstStrongEmphasis
import com.halilibo.richtext.markdown.node.AstTableBody
import com.halilibo.richtext.markdown.node.AstTableCell
import com.halilibo.richtext.markdown.node.AstTableCellAlignment
import com.halilibo.richtext.markdown.node.AstTableHeader
import com.halilibo.richtext.markdown.node.AstTableRoot
import com.halilibo.richtext.markdown.node.AstTableRow
import com.halilibo.richtext.markdown.node.AstText
import com.halilibo.richtext.markdown.node.AstThematicBreak
import com.halilibo.richtext.markdown.node.AstUnorderedList

import org.commonmark.node.BlockQuote
import org.commonmark.node.BulletList
import org.commonmark.node.Code
import org.commonmark.node.CustomNode
import org.commonmark.node.Document
import org.commonmark.node.Emphasis
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.HardLineBreak
import org.commonmark.node.Heading
import org.commonmark.node.HtmlBlock
import org.commonmark.node.HtmlInline
import org.commonmark.node.Image
import org.commonmark.node.IndentedCodeBlock
import org.commonmark.node.Link
import org.commonmark.node.LinkReferenceDefinition
import org.commonmark.node.ListItem
import org.commonmark.node.Node
import org.commonmark.node.OrderedList
import org.commonmark.node.Paragraph
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.StrongEmphasis
import org.commonmark.node.Text
import org.commonmark.node.ThematicBreak

import org.commonmark.ext.gfm.strikethrough.Strikethrough

import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.ext.gfm.tables.TableBody
import org.commonmark.ext.gfm.tables.TableCell
import org.commonmark.ext.gfm.tables.TableHead
import org.commonmark.ext.gfm.tables.TableRow

/**
 * Convert a Commonmark Node AST Tree into an AST-Node hierarchy.
 *
 * The receiver is the Commonmark AST Node to convert; a null receiver converts to null.
 *
 * @param parent - the parent AstNode to reference as the `parent` of the current [AstNode] being created
 * @param prev - the node to reference as the `previous` of the current [AstNode] being created
 *
 * @return an [AstNode] entry representing the same Markdown AST data as the receiver, or null if
 * the node type is not supported
 */
fun Node?.convertNode(
    parent: AstNode?,
    prev: AstNode?,
): AstNode? {
    // A null receiver ends a child or sibling chain, so the recursive calls below stop here.
    if (this == null) {
        return null
    }
    // The parent and previous links are set at creation; the child, next and lastChild links are
    // filled in afterwards.
    val link = AstNodeLinks(parent = parent, previous = prev)
    // Null marks an unsupported node; for example, a CustomNode or an Image without a destination
    // gives null.
    val type: AstNodeType? = when (this) {
        is BlockQuote -> AstBlockQuote
        is BulletList -> AstUnorderedList(this.bulletMarker)
        is Code -> AstCode(this.literal)
        is Document -> AstDocument
        is Emphasis -> AstEmphasis(this.openingDelimiter)
        is FencedCodeBlock -> AstFencedCodeBlock(
            this.fenceChar,
            this.fenceLength,
            this.fenceIndent,
            this.info!!,
            this.literal!!,
        )
        is HardLineBreak -> AstHardLineBreak
        is Heading -> AstHeading(this.level)
        is ThematicBreak -> AstThematicBreak
        is HtmlInline -> AstHtmlInline(this.literal)
        is HtmlBlock -> AstHtmlBlock(this.literal)
        is Image -> {
            // Copying the destination to a local lets the null check smart-cast it; an image
            // without a destination is not converted.
            val destination = this.destination
            if (destination != null) {
                AstImage(this.title ?: "", destination)
            } else null
        }
        is IndentedCodeBlock -> AstIndentedCodeBlock(this.literal)
        is Link -> AstLink(this.destination!!, this.title ?: "")
        is ListItem -> AstListItem
        is OrderedList -> AstOrderedList(this.startNumber, this.delimiter)
        is Paragraph -> AstParagraph
        is SoftLineBreak -> AstSoftLineBreak
        is StrongEmphasis -> AstStrongEmphasis(this.openingDelimiter)
        is Text -> AstText(this.literal)
        is LinkReferenceDefinition -> AstLinkReferenceDefinition(
            this.label!!,
            this.destination!!,
            this.title ?: "",
        )
        is TableBlock -> AstTableRoot
        is TableHead -> AstTableHeader
        is TableBody -> AstTableBody
        is TableRow -> AstTableRow
        is TableCell -> {
            // Cells without a known alignment are left-aligned
            val cellAlignment = when (this.alignment) {
                // Each of the three commonmark alignments maps to the AstTableCellAlignment value
                // of the same name.
                TableCell.Alignment.LEFT -> AstTableCellAlignment.LEFT
                TableCell.Alignment.CENTER -> AstTableCellAlignment.CENTER
                TableCell.Alignment.RIGHT -> AstTableCellAlignment.RIGHT
                else -> AstTableCellAlignment.LEFT
            }
            AstTableCell(this.isHeader, cellAlignment)
        }
        is Strikethrough -> AstStrikethrough(this.openingDelimiter)
        is CustomNode -> null
        else -> null
    }

    // The AstNode is created before its children so that it can be passed to them as their parent.
    val node: AstNode? = type?.let { AstNode(it, link) }
    if (node != null) {
        // Children get this node as parent and no previous node; the first child's call walks the
        // rest of the child chain through its own next recursion.
        node.links.firstChild = this.firstChild.convertNode(node, null)
        // Siblings keep the same parent and take this node as previous. For a paragraph holding
        // Text then Emphasis, Text is converted with previous null, then Emphasis with previous
        // set to the Text node.
        node.links.next = this.next.convertNode(parent, node)
    }

    // Only the final node of a sibling chain records itself as the parent's lastChild; in the
    // paragraph example, Emphasis has no next and so becomes the paragraph's lastChild.
    if (this.next == null) {
        // With a null parent, as for the root Document, nothing is recorded.
        parent?.links?.lastChild = node
    }
    // For an unsupported node this is null, which the caller stores as an empty child or next
    // link.
    return node
}
