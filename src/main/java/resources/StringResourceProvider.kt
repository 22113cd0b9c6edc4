package resources

import android.content.Context
import androidx.annotation.StringRes

/** Resolves the app's string resources for code outside composition, such as view models. */
class StringResourceProvider(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
