package ai.inflection.pi.profile.manageHistory.view

/** Where the manage-history screen was opened from. */
enum class ManageHistoryScreenKey {
    PROFILE_MENU;

    fun key(): String = name.lowercase()

    /** Records this entry point as the one the next manage-history screen opens from. */
    fun setSelected() {
        selected = this
    }

    companion object {
        var selected: ManageHistoryScreenKey? = null
    }
}
