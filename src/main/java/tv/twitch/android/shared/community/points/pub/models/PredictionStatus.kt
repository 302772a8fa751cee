/*
 * The lifecycle states that a PredictionEvent's status field is parsed into.
 */
package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep

@Keep
enum class PredictionStatus {
    ACTIVE,
    LOCKED,
    RESOLVE_PENDING,
    RESOLVED,
    CANCEL_PENDING,
    CANCELED
}
