package ai.inflection.pi.messaging.views

import B5.s_2

/**
 * Pairs a string nodeId with its astNode; equality compares both.
 */
data class MessageNode(
    val nodeId: String,
    val astNode: s_2
)
