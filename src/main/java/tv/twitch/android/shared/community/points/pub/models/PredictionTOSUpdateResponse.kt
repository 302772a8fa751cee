/*
 * What updatePredictionTOS reports: SUCCESS or UNKNOWN.
 */
package tv.twitch.android.shared.community.points.pub.models

enum class PredictionTOSUpdateResponse {
    SUCCESS,
    UNKNOWN
}
