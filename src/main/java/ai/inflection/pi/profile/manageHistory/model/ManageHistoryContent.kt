package ai.inflection.pi.profile.manageHistory.model

/** A history response unwrapped from its API result; null when there is none. */
data class ManageHistoryContent(
    val manageHistoryResponse: ManageHistoryResponse? = null
)
