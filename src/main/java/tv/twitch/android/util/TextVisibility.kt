package tv.twitch.android.util

import android.view.View

/**
 * The visibility of a view that shows this text: gone for null or blank text, visible otherwise.
 */
val CharSequence?.visibility: Int
    get() = if (isNullOrBlank()) View.GONE else View.VISIBLE
