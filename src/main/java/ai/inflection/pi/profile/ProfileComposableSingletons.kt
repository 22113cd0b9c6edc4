/*
 * Holds a set of Compose content lambdas for a profile list and sheet, each a ComposableLambdaImpl
 * built from an int key, the flag false and a body taking a scope, a Composer and a changed
 * bitmask. Every body has the same shape: it first checks changed together with composer.r() and
 * either calls composer.v() or emits its content through composer-taking helpers such as Z1_2.b,
 * showPiText, ProfileRow, ProfileSectionHeader and ProfileSheetContent. Four lambdas are exposed
 * as properties. The init block builds the rest. The lambdas hold no mutable state of their own.
 * The only order they depend on is the fixed call sequence inside the two hand-built layout
 * bodies.
 */
package ai.inflection.pi.profile

import androidx.compose.material.icons.Icons
import icons.RowIcon
import unit.TextUnits
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.unit.sp
import ai.inflection.pi.CompositeKeyHashSetter
import ai.inflection.pi.LayoutContentCloser
import ai.inflection.pi.LayoutContentOpener
import ai.inflection.pi.ui.components.showPiText
import ai.inflection.pi.ui.theme.AppFonts
import ai.inflection.pi.ui.theme.ThemeColors
import androidx.compose.foundation.layout.g0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Z1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.V0_2
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.y1_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import io.sentry.compose.SentryModifier
import typography.AppTypography

object ProfileComposableSingletons {
    /**
     * Divider content for a lazy list item. The LazyItemScope receiver is ignored, and only
     * composer and changed are used.
     */
    val topDivider = ComposableLambdaImpl(
        38911338,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.r()) {
            // Reached only when changed masked with 0x51 is exactly 16 and composer.r() returns
            // true. For changed = 0x10 the mask gives 16, but for 0x11 it gives 17, so the else
            // branch runs instead.
            composer.v()
        } else {
            val companion = Modifier
            // The Sentry tag comes first in the chain and t0_2.e(companion, 1f) is appended after
            // it. The remaining arguments (2f, ThemeColors.Lavender, 54, 0) go to Z1_2.b
            // unchanged.
            Z1_2.b(
                SentryModifier.a("<anonymous>").then(t0_2.e(companion, 1f)),
                2f,
                ThemeColors.Lavender,
                composer,
                54,
                0
            )
        }
    }
    /**
     * Same body as topDivider apart from the key, so editing one does not change the other.
     */
    val bottomDivider = ComposableLambdaImpl(
        800792649,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.v()
        } else {
            val companion = Modifier
            Z1_2.b(
                SentryModifier.a("<anonymous>").then(t0_2.e(companion, 1f)),
                2f,
                ThemeColors.Lavender,
                composer,
                54,
                0
            )
        }
    }
    /**
     * Builds a layout node inline rather than through a helper, and places a single text label
     * inside it.
     */
    val buildInfo = ComposableLambdaImpl(
        -1970412025,
        false
    ) { _: LazyItemScope, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.v()
        } else {
            // Inlined row layout holding the build label
            val arrangement = androidx.compose.foundation.layout.f_2.e
            // Both the g0_2.f(…, 8f) and the t0_2.e(…, 1f) steps sit on the enclosing layout, not
            // on the text, so they shape the container around the label.
            val rowModifier = t0_2.e(g0_2.f(Modifier, 8f), 1f)
            val taggedModifier = SentryModifier.a("<anonymous>").then(rowModifier)
            // From here to LayoutContentCloser.close the calls run in a fixed sequence: the two
            // composer.e keys, the measure policy, node creation or reuse, the two y1_2.a updates,
            // the key-hash check, the content and then the close. Reordering them changes what the
            // composer receives at each step.
            composer.e(693286680)
            val measurePolicy = q0_2.a(arrangement, androidx.compose.ui.c_2.a_2.j, composer)
            composer.e(-1323940314)
            // Read once and reused below, both for the comparison with composer.f() and as two of
            // the arguments to CompositeKeyHashSetter.update.
            val compositeKeyHash = composer.D()
            val localMap = composer.z()
            val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_5
            // The materializer is derived from taggedModifier, which is how the Sentry tag,
            // padding and width reach the layout; it is handed to LayoutContentOpener.open.
            val materializer = androidx.compose.ui.layout.w_2.a(taggedModifier)
            // When composer.s() is null, h_2.b() is called and a NullPointerException is then
            // thrown, so execution never passes this check with a null result.
            if (composer.s() == null) {
                androidx.compose.runtime.h_2.b()
                throw NullPointerException()
            }
            composer.q()
            // composer.l() chooses between t(nodeFactory) and A(). The same l() result is
            // consulted again before the key-hash update, so on a pass where l() is true that
            // update always runs.
            if (composer.l()) {
                composer.t(nodeFactory)
            } else {
                composer.A()
            }
            // The measure policy and the composer's local map are each written through y1_2.a with
            // a matching setter taken from g_2.a_2.
            y1_2.a(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
            y1_2.a(composer, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
            val setKeyHash = androidx.compose.ui.node.g_2.a_2.f
            // Skipped only when l() is false and f() already equals the hash. For example, with a
            // hash of 42 and f() returning 42 there is no update, but if f() returns 7 the update
            // runs.
            if (composer.l() || composer.f() != compositeKeyHash) {
                CompositeKeyHashSetter.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
            }
            // Opens the content slot with the materializer, a V0_2 wrapping this composer, and the
            // key 2058660585.
            LayoutContentOpener.open(0, materializer, V0_2(composer), composer, 2058660585)
            val style = AppTypography.Caption
            val color = ThemeColors.Primary
            // The text receives only the Sentry tag as its modifier; sizing comes from the
            // enclosing layout. The six nulls and the trailing 0 and 1009 are passed as they
            // stand.
            showPiText(
                SentryModifier.a("<anonymous>"),
                "Build 1.20.39 (96)",
                color,
                style,
                null,
                null,
                null,
                null,
                null,
                null,
                composer,
                0,
                1009
            )
            // Comes after showPiText so that the label is emitted between LayoutContentOpener.open
            // and this call.
            LayoutContentCloser.close(composer)
        }
    }
    /**
     * The r_2 receiver is ignored. ProfileSheetContent gets a chain of the Sentry tag, then
     * t0_2.e(companion, 1f), then g0_2.j with the floats 0, 0, 0 and 8 and the trailing 7.
     */
    val bottomSheetContent = ComposableLambdaImpl(
        1451661476,
        false
    ) { _: r_2, composer: Composer, changed: Int ->
        if ((changed and 0x51) == 16 && composer.r()) {
            composer.v()
        } else {
            val companion = Modifier
            ProfileSheetContent(
                SentryModifier.a("<anonymous>")
                    .then(g0_2.j(t0_2.e(companion, 1f), 0f, 0f, 0f, 8f, 7)),
                composer,
                6
            )
        }
    }

    /**
     * Runs once when the object is first accessed. Kotlin executes property initializers and init
     * blocks in textual order, so the four properties above already exist by the time this runs.
     */
    init {
        // Further item contents, built but not retained
        ComposableLambdaImpl(-1660424377, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                // Shared by the name style and the email style, so changing it changes both.
                val fontWeight = FontWeight.SemiBold
                // Arguments are the font, 34 sp, the weight, 0L, a letter spacing of -0.68 sp and
                // 8. The spacing equals 34 × -0.02, and the email style below uses the same ratio
                // at the same scale: 16 × -0.01 gives -0.16.
                val nameStyle = AppTypography(
                    AppFonts.Heading,
                    TextUnits.spOfInt(34),
                    fontWeight,
                    0L,
                    TextUnits.spOfDouble(-0.68),
                    8
                )
                val color = ThemeColors.Primary
                val companion = Modifier
                // Reused for both padding modifiers so that the two text lines share the same
                // start inset.
                val start = 12f
                val namePadding = g0_2.j(companion, start, 0f, 0f, 0f, 14)
                showPiText(
                    SentryModifier.a("<anonymous>").then(namePadding),
                    "John",
                    color,
                    nameStyle,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    54,
                    1008
                )
                // Only the colour and style differ between the two text calls; modifier shape and
                // trailing ints match.
                val emailColor = ThemeColors.Grey3
                val emailPadding = g0_2.j(companion, start, 0f, 0f, 0f, 14)
                val emailStyle = AppTypography(
                    AppFonts.Body,
                    TextUnits.spOfInt(16),
                    fontWeight,
                    0L,
                    TextUnits.spOfDouble(-0.16),
                    8
                )
                showPiText(
                    SentryModifier.a("<anonymous>").then(emailPadding),
                    "john.doe@example.com",
                    emailColor,
                    emailStyle,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    54,
                    1008
                )
            }
        }
        // Each ProfileRow call passes RowIcon.get(), a label, a click singleton, false, the
        // composer and the same trailing 432 and 8. Only the label and the click object vary
        // between rows.
        ComposableLambdaImpl(-1704935746, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Manage history", HistoryRowClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(-2112959361, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Voice settings", VoiceRowClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(1773984320, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Give feedback", FeedbackRowClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(1365960705, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                // The section header takes only its label, the composer and 6.
                ProfileSectionHeader("About", composer, 6)
            }
        }
        ComposableLambdaImpl(957937090, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Privacy policy", PrivacyPolicyClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(549913475, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Terms of service", TermsOfServiceClick.INSTANCE, false, composer, 432, 8)
            }
        }
        // Same layout sequence as buildInfo. The label string differs, and showPiText gets 48
        // instead of 0 as its first trailing int.
        ComposableLambdaImpl(141889860, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                // Inlined row layout holding the build label
                val arrangement = androidx.compose.foundation.layout.f_2.e
                val rowModifier = t0_2.e(g0_2.f(Modifier, 8f), 1f)
                val taggedModifier = SentryModifier.a("<anonymous>").then(rowModifier)
                composer.e(693286680)
                val measurePolicy = q0_2.a(arrangement, androidx.compose.ui.c_2.a_2.j, composer)
                composer.e(-1323940314)
                val compositeKeyHash = composer.D()
                val localMap = composer.z()
                val nodeFactory = androidx.compose.ui.node.g_2.a_2.b_5
                val materializer = androidx.compose.ui.layout.w_2.a(taggedModifier)
                if (composer.s() == null) {
                    androidx.compose.runtime.h_2.b()
                    throw NullPointerException()
                }
                composer.q()
                if (composer.l()) {
                    composer.t(nodeFactory)
                } else {
                    composer.A()
                }
                y1_2.a(composer, measurePolicy, androidx.compose.ui.node.g_2.a_2.e)
                y1_2.a(composer, localMap, androidx.compose.ui.node.g_2.a_2.d_4)
                val setKeyHash = androidx.compose.ui.node.g_2.a_2.f
                if (composer.l() || composer.f() != compositeKeyHash) {
                    CompositeKeyHashSetter.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                LayoutContentOpener.open(0, materializer, V0_2(composer), composer, 2058660585)
                val style = AppTypography.Caption
                val color = ThemeColors.Primary
                showPiText(
                    SentryModifier.a("<anonymous>"),
                    "Build 1.0.0 (1)",
                    color,
                    style,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    composer,
                    48,
                    1009
                )
                LayoutContentCloser.close(composer)
            }
        }
        // These three rows repeat the labels used earlier in this block but with different click
        // singletons (ManageHistoryClick, VoiceSettingsClick and GiveFeedbackClick).
        ComposableLambdaImpl(-1992657546, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Manage history", ManageHistoryClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(1885231903, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Voice settings", VoiceSettingsClick.INSTANCE, false, composer, 432, 8)
            }
        }
        ComposableLambdaImpl(902238526, false) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.r()) {
                composer.v()
            } else {
                ProfileRow(RowIcon.get(), "Give feedback", GiveFeedbackClick.INSTANCE, false, composer, 432, 8)
            }
        }
    }
}
