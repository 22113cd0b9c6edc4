package ai.inflection.pi.discover

/**
 * One step of the feed's layout pattern: a three-card collage (A or B arrangement) or a single
 * large image card.
 */
enum class CollageItemType { COLLAGE_A, COLLAGE_B, ONE_IMAGE }
