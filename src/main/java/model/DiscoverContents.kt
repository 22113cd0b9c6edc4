package model

/**
 * The discover feed: the greeting line and the top-level topics in server order.
 */
data class DiscoverContents(
    val greeting: String,
    val topics: List<RelatedTopic>,
)
