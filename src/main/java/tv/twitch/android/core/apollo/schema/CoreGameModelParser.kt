/*
 * Builds a GameModel from a game fragment, parsing its tags through the tag parser and its release
 * date through the date utility. The overload that takes a section first builds the plain model
 * and then attaches tracking info for filterable browse content.
 */
package tv.twitch.android.core.apollo.schema

import java.text.ParseException
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import tv.twitch.android.models.Browse
import tv.twitch.android.models.ContentType
import tv.twitch.android.models.FilterableContentTrackingInfo
import tv.twitch.android.models.GameModel
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.fragment.GameModelFragment

class CoreGameModelParser @Inject constructor(
    private val tagModelParser: CoreTagModelParser,
    private val coreDateUtil: CoreDateUtil
) {

    /**
     * Each call makes a new random itemTrackingId, so parsing the same game twice gives different
     * tracking ids, and the browse category is always top games.
     */
    fun parseGameModel(section: String, data: GameModelFragment?, carouselIndex: String? = null): GameModel? {
        return parseGameModel(data)?.apply {
            trackingInfo = FilterableContentTrackingInfo(
                id.toString(),
                itemTrackingId = UUID.randomUUID().toString(),
                section = section,
                contentType = ContentType.GAME,
                categoryName = name,
                tags = tags,
                browseCategory = Browse.Games.Top,
                carouselIndex = carouselIndex
            )
        }
    }

    /**
     * Null viewer and follower counts become 0, null tags become an empty list, and the string id
     * is converted with toLong.
     */
    fun parseGameModel(response: GameModelFragment?): GameModel? {
        return response?.run {
            GameModel(
                id = this.id.toLong(),
                name = this.name,
                displayName = this.displayName,
                viewersCount = this.viewersCount ?: 0,
                followersCount = this.followersCount ?: 0,
                boxArtUrl = this.boxArtURL,
                coverUrl = this.coverURL,
                originalReleaseDate = safeParseDate(this.originalReleaseDate),
                tags = tagModelParser.parseTagModelsFromGameTags(this.gameTags) ?: emptyList()
            )
        }
    }

    /**
     * Returns null for a null string or one that fails with ParseException, and any other
     * exception still propagates.
     */
    private fun safeParseDate(dateString: String?): Date? {
        dateString ?: return null

        return try {
            coreDateUtil.parseStandardizeDate(dateString)
        } catch (e: ParseException) {
            null
        }
    }
}
