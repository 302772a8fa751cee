package tv.twitch.android.models

import android.content.Context
import java.text.NumberFormat
import tv.twitch.android.core.strings.R

/**
 * The category's followers and current viewers as one line, each count in the locale's digits.
 */
fun GameModel.createFollowerAndViewerCountSubtitle(context: Context): String {
    val numberFormat = NumberFormat.getInstance()
    val followers = context.resources.getQuantityString(
        R.plurals.number_followers_cap, followersCount, numberFormat.format(followersCount)
    )
    val viewers = context.resources.getQuantityString(
        R.plurals.number_viewers_cap, viewersCount, numberFormat.format(viewersCount)
    )
    return "$followers · $viewers"
}
