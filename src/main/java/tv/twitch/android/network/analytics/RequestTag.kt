package tv.twitch.android.network.analytics

/**
 * Used to tag the requestFrom, which can be attached to requests via OkHttp.Request.Tag
 */
data class RequestTag(
    val requestFrom: String
)
