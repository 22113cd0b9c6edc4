package ai.inflection.pi.richtext

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import com.halilibo.richtext.ui.CodeBlockStyle
import com.halilibo.richtext.ui.TableStyle

/**
 * The app's code-block style in the form its styles are written. The library's code block has no
 * action bar, so the action-bar text style and modifier are not applied.
 */
fun CodeBlockStyle(
    textStyle: TextStyle?,
    modifier: Modifier?,
    padding: TextUnit?,
    wordWrap: Boolean?,
    actionBarTextStyle: TextStyle?,
    actionBarModifier: Modifier?,
): CodeBlockStyle = CodeBlockStyle(textStyle, modifier, padding, wordWrap)

/**
 * The app's table style in the form its styles are written. The library's table takes the header
 * text style, cell padding, border colour and stroke width; the cell text style, header background
 * and table modifier are not applied.
 */
fun TableStyle(
    headerTextStyle: TextStyle?,
    cellTextStyle: TextStyle?,
    headerBackground: Color?,
    cellPadding: TextUnit?,
    borderColor: Color?,
    borderStrokeWidth: Float?,
    modifier: Modifier?,
): TableStyle = TableStyle(headerTextStyle, cellPadding, borderColor, borderStrokeWidth)
