/*
 * The three answers getPredictionEventRestriction gives about a prediction event's regional lock.
 */
package tv.twitch.android.shared.community.points.pub.models

enum class PredictionEventRegionRestriction {
    NOT_BLOCKED,
    REGION_LOCKED,
    CATEGORY_REGION_LOCKED
}
