/*
 * Pairs a star score with a count of ratings.
 */
package tv.twitch.android.models.watchparties

data class PrimeVideoStarRating(
    val starRating: Float,
    val ratingCount: Int
)
