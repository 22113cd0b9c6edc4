package ai.inflection.pi.resourcesForYou

/** The two views of the resources screen (also named `ViewState` in the screen). */
enum class ResourcesForYouView {
    DEFAULT_VIEW,
    MANAGE_HISTORY_VIEW,
}
