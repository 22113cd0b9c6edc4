/*
 * Supplies a fixed list of drawable resource IDs for topic icons and picks a consecutive run of
 * them, starting at a random position.
 */
package ai.inflection.pi.discover.detail

import ai.inflection.pi.R

object IconPicker {

    /**
     * Picks [count] icons in round-robin order, starting from a random index
     * and wrapping around the end of the list.
     *
     * @return The drawable resource IDs for the picked icons
     */
    fun pickIcons(count: Int): ArrayList<Int> {
        val res = ArrayList<Int>()
        val list = icons.toMutableList()
        // The list has 37 entries, so the start falls in 0..36; the list is never empty, so
        // random() always has an index to return.
        val index = list.indices.random()
        for (i in 0 until count) {
            // The modulo wraps past the end. With a start of 35 and a count of 4, the picked
            // positions are 35, 36, 0 and 1. A count above 37 repeats icons, and a count of zero
            // or less returns an empty list.
            res.add(list[(index + i) % list.size])
        }
        return res
    }

    /**
     * Order matters because pickIcons takes neighbouring entries, so icons listed next to each
     * other are shown together.
     */
    val icons = listOf<Int>(
        R.drawable.topic_icon_a1,
        R.drawable.topic_icon_a2,
        R.drawable.topic_icon_a3,
        R.drawable.topic_icon_a4,
        R.drawable.topic_icon_a5,
        R.drawable.topic_icon_a6,
        R.drawable.topic_icon_a7,
        R.drawable.topic_icon_a8,
        R.drawable.topic_icon_ab,
        R.drawable.topic_icon_ac,
        R.drawable.topic_icon_ad,
        R.drawable.topic_icon_ae,
        R.drawable.topic_icon_af,
        R.drawable.topic_icon_b0,
        R.drawable.topic_icon_b2,
        R.drawable.topic_icon_b3,
        R.drawable.topic_icon_b4,
        R.drawable.topic_icon_b6,
        R.drawable.topic_icon_b8,
        R.drawable.topic_icon_ba,
        R.drawable.topic_icon_bb,
        R.drawable.topic_icon_bc,
        R.drawable.topic_icon_bd,
        R.drawable.topic_icon_be,
        R.drawable.topic_icon_bf,
        R.drawable.topic_icon_c0,
        R.drawable.topic_icon_c1,
        R.drawable.topic_icon_c3,
        R.drawable.pi_logo,
        R.drawable.topic_icon_c6,
        R.drawable.topic_icon_c7,
        R.drawable.topic_icon_c8,
        R.drawable.topic_icon_c9,
        R.drawable.topic_icon_ca,
        R.drawable.topic_icon_cb,
        R.drawable.topic_icon_cc,
        R.drawable.topic_icon_cd
    )
}
