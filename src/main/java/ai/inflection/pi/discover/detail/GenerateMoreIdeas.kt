/*
 * Flags related topics as loading and awaits the repository's regenerated list for topicId. It
 * then stores the list, clears the flag and picks icons by the list's size.
 */
package ai.inflection.pi.discover.detail

internal suspend fun TopicDetailViewModel.generateMoreIdeas(
) {
    updateState { it.copy(isRelatedTopicsLoading = true) }

    val relatedIdeas =
        repository.regenerateRelatedTopics(
            parentId = topicId
        )

    updateState {
        it.copy(
            relatedTopics = relatedIdeas,
            isRelatedTopicsLoading = false,
            iconRes = IconPicker.pickIcons(relatedIdeas.size)
        )
    }
}
