/*
 * Display values for the download button and the download date; every field defaults to null.
 */
package ai.inflection.pi.profile.manageHistory.model

import ai.inflection.pi.ui.components.PIButtonStyle

data class ManageHistoryUiModel(
    val buttonText: String? = null,
    val downloadDateText: String? = null,
    val isDownloadEnable: Boolean? = null,
    val buttonStyle: PIButtonStyle? = null
)
