package ai.inflection.pi.ui.utils

import android.content.Context

/**
 * The inverse of dpToPx: 136 px at density 2.625 is about 51.8 dp.
 */
fun pxToDp(context: Context, px: Int): Float = px / context.resources.displayMetrics.density
