/*
 * Holds display metadata for a Prime Video title; cast and genres are never null, while
 * description, age rating, rating, year and restriction may be absent.
 */
package tv.twitch.android.models.watchparties

data class PrimeVideoContentMetadataModel(
    val title: String,
    val thumbnailUrl: String,
    val contentType: WatchPartyContentType,
    val description: String?,
    val contentAgeRating: String?,
    val cast: List<String>,
    val genres: List<String>,
    val isMature: Boolean,
    val isParentalControlRestricted: Boolean?,
    val starRating: PrimeVideoStarRating?,
    val yearPublished: Int?
)
