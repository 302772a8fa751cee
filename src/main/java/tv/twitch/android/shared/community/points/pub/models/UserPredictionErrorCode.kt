/*
 * The reasons a prediction can be refused, carried by UserPredictionResult.Error.
 */
package tv.twitch.android.shared.community.points.pub.models

enum class UserPredictionErrorCode {
    INVALID_AMOUNT,
    MAX_POINTS_PER_SINGLE_PREDICTION,
    MAX_POINTS_PER_EVENT,
    NOT_ENOUGH_POINTS_DEFAULT,
    NOT_ENOUGH_POINTS_CUSTOM,
    EVENT_NOT_ACTIVE
}
