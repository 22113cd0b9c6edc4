package ai.inflection.pi.messaging.menu

import ai.inflection.pi.R
import androidx.annotation.DrawableRes

/** A row of the long-press message menu: its label and icon. */
enum class MessageMenuAction(val label: String, @DrawableRes val resourceId: Int) {
    REPLY("Reply", R.drawable.quote_insert),
    TOGGLE_FLAG("Flag", R.drawable.bookmark),
    COPY("Copy", R.drawable.ic_copy),
    REPORT("Report", R.drawable.ic_warning),
}
