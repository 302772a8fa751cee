package tv.twitch.android.shared.creator.analytics.pub.models

/**
 * The bucket size of a time series.
 */
enum class TimeSeriesGranularity {
    MINUTE,
    TWO_MINUTE,
    FIVE_MINUTE,
    TWENTY_MINUTE,
    FORTY_MINUTE,
    DAY,
    WEEK,
    MONTH
}
