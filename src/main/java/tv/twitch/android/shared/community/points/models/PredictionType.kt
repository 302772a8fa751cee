package tv.twitch.android.shared.community.points.models

/**
 * How a prediction's points were chosen: the default amount, the spectator's amount, or an amount
 * the viewer entered.
 */
enum class PredictionType {
    DEFAULT_PREDICTION,
    SPECTATOR,
    CUSTOM
}
