package menu

/** Profile menu entries that open a screen of their own. */
enum class ProfileMenuItem(val screenName: String) {
    MY_STUFF("my_stuff"),
}
