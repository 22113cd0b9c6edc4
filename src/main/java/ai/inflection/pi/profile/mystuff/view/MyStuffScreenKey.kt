package ai.inflection.pi.profile.mystuff.view

/** Where the My Stuff screen was opened from. */
enum class MyStuffScreenKey {
    PROFILE_MENU;

    fun key(): String = name.lowercase()
}
