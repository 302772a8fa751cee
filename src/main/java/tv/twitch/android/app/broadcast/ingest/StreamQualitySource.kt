package tv.twitch.android.app.broadcast.ingest

/**
 * Where an ingest test's stream quality came from: the defaults, or the test's recommendation.
 */
enum class StreamQualitySource {
    DEFAULT,
    RECOMMENDED
}
