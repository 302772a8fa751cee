package tv.twitch.android.models.clips

/**
 * The name a clips sort is reported under in tracking.
 */
val ClipsSort.trackingString: String
    get() = when (this) {
        ClipsSort.MostRecent -> "most_recent"
        ClipsSort.LeastPopular -> "least_popular"
        ClipsSort.Oldest -> "oldest"
        ClipsSort.PublicSort.MostPopular -> "most_popular"
        ClipsSort.PublicSort.Trending -> "trending"
    }
