package tv.twitch.android.core.adapters

import android.content.Context

/**
 * An option of a drop-down list, shown by its display string.
 */
interface TwitchArrayAdapterModel {
    fun getDisplayString(context: Context): String
}
