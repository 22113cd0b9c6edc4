/*
 * Holds the app's colours as ARGB literals in the 0xAARRGGBB form: a palette of named shades, a
 * set of role colours, and getter aliases that return those roles under other names. Role colours
 * are separate literals that often repeat a palette value rather than referring to it, so changing
 * a palette shade does not change any role. Aliases read their target on each access, so they
 * always follow it.
 */
package ai.inflection.pi.ui.theme

import androidx.compose.ui.graphics.Color

object ThemeColors {
    val Green100 = Color(0xFFD9F2CE)
    val Green200 = Color(0xFF9FE59A)
    val Green500 = Color(0xFF00B360)
    val Green700 = Color(0xFF038247)
    val Green900 = Color(0xFF0D3C26)
    /**
     * Has the same value as Green900 but is a separate constant, so editing one leaves the other
     * unchanged.
     */
    val DarkGreen = Color(0xFF0D3C26)
    val Green950 = Color(0xFF051F13)
    val Cream = Color(0xFFFAF3EA)
    val Neutral50 = Color(0xFFFCFAF7)
    val Neutral100 = Color(0xFFF7EFE3)
    val Neutral200 = Color(0xFFF5EADC)
    val Neutral300 = Color(0xFFEDE1D1)
    val Neutral400 = Color(0xFFE3D4BF)
    val Neutral500 = Color(0xFFD9C9B4)
    val Neutral600 = Color(0xFFC2B39F)
    val Neutral700 = Color(0xFFA69986)
    val Neutral800 = Color(0xFF877C6C)
    val Neutral900 = Color(0xFF6B6255)
    val LightBlue = Color(0xFFD9EAFC)
    val Burgundy = Color(0xFF821D40)
    val Red = Color(0xFFD42600)
    val Green = Color(0xFF00B360)
    val ForestGreen = Color(0xFF09291A)
    val DeepGreen = Color(0xFF025830)
    val Beige100 = Color(0xFFF0E9E1)
    val Beige200 = Color(0xFFEBE1D3)
    val Beige300 = Color(0xFFE3D8C9)
    val Brown = Color(0xFF514A41)
    val Sage = Color(0xFFB6C4BD)
    val LightGreen = Color(0xFF9EE59A)
    val Sand = Color(0xFFECE3D0)
    val Charcoal = Color(0xFF2C3330)
    val Linen = Color(0xFFE4DBC8)

    // Role colours used across the screens.
    val Primary = Color(0xFF0D3C26)
    val PrimaryVariant = Color(0xFF025830)
    val Secondary = Color(0xFF038247)
    val Background = Color(0xFFFAF3EA)
    val Surface = Color(0xFFF5EADC)
    val CardBackground = Color(0xFFF7EFE3)
    val MenuBackground = Color(0xFFFCFAF7)
    val PressedBackground = Color(0xFFEBE1D3)
    val CodeBackground = Color(0xFFEDE1D1)
    val Border = Color(0xFFE3D8C9)
    val Outline = Color(0xFFD9C9B4)
    val Hint = Color(0xFFA69986)
    /**
     * The alpha byte 0x1F is 31 of 255, about 12% opacity, over the RGB of Primary, giving a faint
     * tint of it.
     */
    val RippleColor = Color(0x1F0D3C26)
    val Grey1 = Color(0xFFE0DCD6)
    val Grey2 = Color(0xFFC7C1B8)
    val Grey3 = Color(0xFF8F887E)
    val Grey4 = Color(0xFF6B6255)
    val Grey5 = Color(0xFF3D3832)
    val Teal = Color(0xFF038247)
    val Accent = Color(0xFF00B360)
    val Mint = Color(0xFF9FE59A)
    val Blue = Color(0xFF2F6FD6)
    val Blue2 = Color(0xFF3B5BDB)
    val Navy = Color(0xFF1B2A4A)
    val Indigo = Color(0xFF0A2E1D)
    val Lavender = Color(0xFFE6E0F5)
    val Lilac = Color(0xFFB8A9D9)
    val Orange = Color(0xFFE85D04)
    val Amber = Color(0xFFF2E6D3)
    val Peach = Color(0xFFF5C8B8)
    val Pink = Color(0xFFF9D9D9)

    // Earlier names of the colours above.
    val BodyText get() = Grey5
    val ButtonText get() = Primary
    val CodeBlockBackground get() = CodeBackground
    val CodeBlockText get() = Primary
    val CompletedText get() = Grey3
    val DarkText get() = Grey5
    val DeleteButtonText get() = Red
    val HeaderText get() = Primary
    val LightBackground get() = Surface
    val MenuItemText get() = Primary
    val Pressed get() = PressedBackground
    val RadioSelected get() = Teal
    val RadioUnselected get() = Grey3
    val ReminderText get() = Grey5
    val SheetBackground get() = Background
    val Surface3 get() = Surface
    val TitleText get() = Primary
    val Text get() = Primary
    val accentColor get() = Accent
    /**
     * JvmName avoids a clash, because background and Background would both compile to
     * getBackground. Every lowercase alias with this annotation shares its name, apart from case,
     * with a constant above.
     */
    @get:JvmName("backgroundAlias") val background get() = Background
    @get:JvmName("bodyTextAlias") val bodyText get() = Grey5
    val borderColor get() = Border
    val buttonBackground get() = Surface
    val buttonContainerColor get() = Surface
    val cancelTextColor get() = Grey3
    @get:JvmName("cardBackgroundAlias") val cardBackground get() = CardBackground
    val deleteButton get() = Red
    val dialogBackground get() = Surface
    val divider get() = Border
    val doneTextColor get() = Teal
    val error get() = Orange
    val inputBorder get() = Border
    val linkText get() = Teal
    @get:JvmName("menuBackgroundAlias") val menuBackground get() = MenuBackground
    val mutedColor get() = Grey3
    @get:JvmName("outlineAlias") val outline get() = Outline
    val placeholderText get() = Hint
    /**
     * Without the rename, primary here and Primary above would both become getPrimary.
     */
    @get:JvmName("primaryAlias") val primary get() = Primary
    val primaryText get() = Primary
    val screenBackground get() = Background
    val secondaryText get() = Grey3
    val sectionTitle get() = Grey3
    val textColor get() = Grey5
    val textPrimary get() = Primary
    val textSecondary get() = Grey3
    val titleColor get() = Primary
    @get:JvmName("titleTextAlias") val titleText get() = Primary
}
