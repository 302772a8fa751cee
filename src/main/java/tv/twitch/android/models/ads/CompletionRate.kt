package tv.twitch.android.models.ads

/**
 * How far an ad has played, at the points ad tracking reports.
 */
enum class CompletionRate {
    Start,
    FirstQuartile,
    Midpoint,
    ThirdQuartile,
    Finish
}
