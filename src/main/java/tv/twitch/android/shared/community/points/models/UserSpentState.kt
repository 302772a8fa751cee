/*
 * Pairs a prediction index with an amount, compared by value.
 */
package tv.twitch.android.shared.community.points.models

data class UserSpentState(val predictionIndex: Int, val amount: Int)
