package ai.inflection.pi.discover.detail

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
        // Throws NoSuchElementException if icons is empty; each call starts at a new random
        // offset.
        val index = list.indices.random()
        for (i in 0 until count) {
            // The modulo wraps past the end. With 37 icons, start 35 and count 4 give indices 35,
            // 36, 0, 1. A count above 37 repeats icons.
            res.add(list[(index + i) % list.size])
        }
        return res
    }

    val icons = listOf<Int>(
        2131165345,
        2131165346,
        2131165347,
        2131165348,
        2131165349,
        2131165350,
        2131165351,
        2131165352,
        2131165355,
        2131165356,
        2131165357,
        2131165358,
        2131165359,
        2131165360,
        2131165362,
        2131165363,
        2131165364,
        2131165366,
        2131165368,
        2131165370,
        2131165371,
        2131165372,
        2131165373,
        2131165374,
        2131165375,
        2131165376,
        2131165377,
        2131165379,
        2131165381,
        2131165382,
        2131165383,
        2131165384,
        2131165385,
        2131165386,
        2131165387,
        2131165388,
        2131165389
    )
}
