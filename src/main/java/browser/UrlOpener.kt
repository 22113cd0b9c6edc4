package browser

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links (web pages, mailto:) in the app that handles them. */
class UrlOpener {
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    fun open(context: Context, url: String) = openUrl(context, url)
}
