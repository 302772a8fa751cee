package tv.twitch.android.shared.community.points.models

/**
 * Which button an outcome shows the viewer: to predict, to watch as a spectator, or none.
 */
enum class PredictionButtonType {
    PREDICTION,
    SPECTATOR,
    INVISIBLE
}
