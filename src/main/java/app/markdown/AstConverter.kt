package app.markdown

import ast.ASTBlockQuote
import ast.ASTCode
import ast.ASTDocument
import ast.ASTEmphasis
import ast.ASTFencedCodeBlock
import ast.ASTHardLineBreak
import ast.ASTHeading
import ast.ASTHtmlBlock
import ast.ASTHtmlInline
import ast.ASTHyperlink
import ast.ASTImage
import ast.ASTIndentedCodeBlock
import ast.ASTLink
import ast.ASTLinkReferenceDefinition
import ast.ASTListItem
import ast.ASTNode
import ast.ASTNodeType
import ast.ASTOrderedList
import ast.ASTParagraph
import ast.ASTSoftLineBreak
import ast.ASTStrikethrough
import ast.ASTStrongEmphasis
import ast.ASTTableBody
import ast.ASTTableCell
import ast.ASTTableCellAlignment
import ast.ASTTableHeader
import ast.ASTTableRoot
import ast.ASTTableRow
import ast.ASTText
import ast.ASTThematicBreak
import ast.ASTUnorderedList

import node.BlockQuote
import node.BulletList
import node.Code
import node.CustomNode
import node.Document
import node.Emphasis
import node.FencedCodeBlock
import node.HardLineBreak
import node.Heading
import node.HtmlBlock
import node.HtmlInline
import node.Image
import node.IndentedCodeBlock
import node.Link
import node.LinkReferenceDefinition
import node.ListItem
import node.Node
import node.OrderedList
import node.Paragraph
import node.SoftLineBreak
import node.StrongEmphasis
import node.Text
import node.ThematicBreak

import strikethrough.Strikethrough

import tables.TableBlock
import tables.TableBody
import tables.TableCell
import tables.TableHead
import tables.TableRow

/**
 * Convert a Commonmark Node AST Tree into an AST-Node hierarchy.
 *
 * The receiver is the Commonmark AST Node to convert; a null receiver converts to null.
 *
 * @param parent - the parent ASTNode to reference as the `parent` of the current [ASTNode] being created
 * @param prev - the node to reference as the `previous` of the current [ASTNode] being created
 *
 * @return an [ASTNode] entry representing the same Markdown AST data as the receiver, or null if
 * the node type is not supported
 */
fun Node?.convertNode(
    parent: ASTNode?,
    prev: ASTNode?,
): ASTNode? {
    // A null receiver ends the recursion at the end of each child or sibling chain.
    if (this == null) {
        return null
    }
    val link = ASTLink(parent, prev)
    // The !! reads throw NullPointerException for a fenced block without info or literal, a link
    // without destination, or a definition without label or destination.
    val type: ASTNodeType? = when (this) {
        is BlockQuote -> ASTBlockQuote
        is BulletList -> ASTUnorderedList(this.bulletMarker)
        is Code -> ASTCode(this.literal)
        is Document -> ASTDocument
        is Emphasis -> ASTEmphasis(this.openingDelimiter)
        is FencedCodeBlock -> ASTFencedCodeBlock(
            this.fenceChar,
            this.fenceLength,
            this.fenceIndent,
            this.info!!,
            this.literal!!,
        )
        is HardLineBreak -> ASTHardLineBreak
        is Heading -> ASTHeading(this.level)
        is ThematicBreak -> ASTThematicBreak
        is HtmlInline -> ASTHtmlInline(this.literal)
        is HtmlBlock -> ASTHtmlBlock(this.literal)
        is Image -> {
            // An image without a destination maps to null, so neither it nor its following
            // siblings are converted.
            val destination = this.destination
            if (destination != null) {
                ASTImage(this.title ?: "", destination)
            } else null
        }
        is IndentedCodeBlock -> ASTIndentedCodeBlock(this.literal)
        is Link -> ASTHyperlink(this.destination!!, this.title ?: "")
        is ListItem -> ASTListItem
        is OrderedList -> ASTOrderedList(this.delimiter, this.startNumber)
        is Paragraph -> ASTParagraph
        is SoftLineBreak -> ASTSoftLineBreak
        is StrongEmphasis -> ASTStrongEmphasis(this.openingDelimiter)
        is Text -> ASTText(this.literal)
        is LinkReferenceDefinition -> ASTLinkReferenceDefinition(
            this.label!!,
            this.destination!!,
            this.title ?: "",
        )
        is TableBlock -> ASTTableRoot
        is TableHead -> ASTTableHeader
        is TableBody -> ASTTableBody
        is TableRow -> ASTTableRow
        is TableCell -> {
            // Cells without a known alignment are left-aligned
            val cellAlignment = when (this.alignment) {
                TableCell.Alignment.LEFT -> ASTTableCellAlignment.LEFT
                TableCell.Alignment.CENTER -> ASTTableCellAlignment.CENTER
                TableCell.Alignment.RIGHT -> ASTTableCellAlignment.RIGHT
                else -> ASTTableCellAlignment.LEFT
            }
            ASTTableCell(this.isHeader, cellAlignment)
        }
        is Strikethrough -> ASTStrikethrough()
        is CustomNode -> null
        else -> null
    }

    // An unsupported node yields null, and none of its children or following siblings are
    // converted.
    val node: ASTNode? = type?.let { ASTNode(it, link) }
    if (node != null) {
        // Each following sibling adds one level of recursion, so stack depth grows with sibling
        // count as well as nesting.
        node.links.firstChild = this.firstChild.convertNode(node, null)
        // The next sibling shares this node's parent and takes this node as its previous.
        node.links.next = this.next.convertNode(parent, node)
    }

    // This checks the source node, so the parent's lastChild is set to null when the last sibling
    // is unsupported.
    if (this.next == null) {
        parent?.links?.lastChild = node
    }
    return node
}
