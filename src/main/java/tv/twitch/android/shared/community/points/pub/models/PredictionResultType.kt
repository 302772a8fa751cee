/*
 * How a resolved prediction ended for the user; PredictionResult pairs it with pointsWon.
 */
package tv.twitch.android.shared.community.points.pub.models

import androidx.annotation.Keep

@Keep
enum class PredictionResultType {
    WIN,
    LOSE,
    REFUND
}
