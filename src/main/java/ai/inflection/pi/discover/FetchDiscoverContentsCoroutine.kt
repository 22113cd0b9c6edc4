/*
 * Loads discover contents and lays the topics out as a grid of collage and single-image items,
 * swapping in the new view state in one atomic update.
 */
package ai.inflection.pi.discover

import kotlinx.coroutines.flow.update

internal suspend fun DiscoverViewModel.fetchDiscoverContents() {
    // A null result returns early, so the state, including isLoading, stays unchanged.
    val discoverContents = repository.getDiscoverContents() ?: return
    val greeting = discoverContents.greeting
    val relatedTopics = discoverContents.topics
    stateHolder.update { state ->
        val name = state.name
        val layout =
            if (useAlternateLayout) {
                DiscoverViewModel.primaryLayouts
            } else {
                DiscoverViewModel.alternateLayouts
            }
        var previousIndex = 0
        var index = 0
        val newItems =
            buildList {
                // Cycle through the layout pattern until every topic is placed
                while (previousIndex < relatedTopics.size) {
                    // index counts grid slots and previousIndex counts topics placed; for example,
                    // five topics with COLLAGE_A, ONE_IMAGE, ONE_IMAGE, COLLAGE_B give a
                    // three-card collage followed by two single images.
                    when (layout[index % layout.size]) {
                        CollageItemType.COLLAGE_A,
                        CollageItemType.COLLAGE_B,
                        -> {
                            // Takes up to three topics, fewer at the end of the list; the counter
                            // is bumped inside map, which runs eagerly, once for each card taken.
                            val topicCards =
                                relatedTopics.drop(previousIndex).take(3).map {
                                    previousIndex++
                                    TopicCard(it.id, it.imageUrl, it.title, it.content.orEmpty())
                                }
                            add(
                                DiscoverItem.CollageItem(
                                    topicCards.toList(),
                                    layout[index % layout.size],
                                ),
                            )
                        }

                        CollageItemType.ONE_IMAGE -> {
                            relatedTopics.getOrNull(previousIndex)?.let {
                                add(
                                    DiscoverItem.OneImageItem(TopicCard(it.id, it.imageUrl, it.title, it.content ?: "")),
                                )
                                previousIndex++
                            }
                        }
                    }
                    index++
                }
            }

        // The previous name is kept, the greeting and items come from the fetch, and loading is
        // cleared.
        DiscoverViewState(
            name = name,
            greeting = greeting,
            discoverGridItem = newItems.toList(),
            isLoading = false,
        )
    }
}
