/*
 * Turns the generated GraphQL data for the shoutout mutation and the two shoutout queries into
 * this module's own response models. Each public parse method is handed to ShoutoutsApi as the
 * mapper for one request. The fetch-a-shoutout path checks the source channel, the target user and
 * the target channel, then descends through private helpers for recently streamed categories and
 * the next schedule segment. Schedule times become dates via the injected CoreDateUtil, and the
 * GraphQL error enum is translated one-to-one into CreateShoutoutErrorCode.
 */
package tv.twitch.android.shared.shoutouts.network

import javax.inject.Inject
import tv.twitch.android.shared.shoutouts.pub.CreateShoutoutErrorCode
import tv.twitch.android.shared.shoutouts.pub.CreateShoutoutResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutChannelModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutHighlightStatusModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutHighlightStatusResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModelResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutScheduleSegmentCategoryModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutScheduleSegmentModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutStreamCategoryModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutTargetLoginModel
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CreateShoutoutMutation
import tv.twitch.gql.ShoutoutHighlightStatusQuery
import tv.twitch.gql.ShoutoutQuery
import tv.twitch.gql.type.CreateShoutoutError

class CreateShoutoutParser @Inject constructor(private val dateUtil: CoreDateUtil) {

    /**
     * When createShoutout is absent, both fields come back null. The cooldown end is passed
     * through unparsed, unlike the schedule dates further down.
     */
    fun parseCreateShoutoutResponse(data: CreateShoutoutMutation.Data): CreateShoutoutResponse {
        val errorCode = data.createShoutout?.error?.fromGql()
        val cooldownEndsAt = data.createShoutout?.cooldownEndsAt
        return CreateShoutoutResponse(errorCode, cooldownEndsAt)
    }

    /**
     * Returns null when there is no user or no self block. Inside self, a missing follower or ban
     * status only leaves followedAtTime or bannedAtTime null rather than failing.
     */
    fun parseShoutoutHighlightStatusResponse(data: ShoutoutHighlightStatusQuery.Data): ShoutoutHighlightStatusResponse? {
        val self = data.user?.self ?: return null

        return ShoutoutHighlightStatusResponse(
            data = ShoutoutHighlightStatusModel(
                followedAtTime = self.follower?.followedAt,
                bannedAtTime = self.banStatus?.createdAt,
                canFollow = self.canFollow
            )
        )
    }

    /**
     * If the source channel, the target user or the target user's channel is missing, the whole
     * result is null. shoutoutId is not read from the response; it is the caller's value copied
     * into the model.
     */
    fun parseGetShoutoutResponse(data: ShoutoutQuery.Data, shoutoutId: String): ShoutoutModelResponse? {
        val sourceChannel = data.channel ?: return null
        val targetChannel = data.user ?: return null
        val channelData = targetChannel.channel ?: return null
        val parsedChannelData = parseTargetChannel(channelData) ?: return null

        return ShoutoutModelResponse(
            data = ShoutoutModel(
                id = shoutoutId,
                sourceChannelId = sourceChannel.id,
                sourceChannelLogin = sourceChannel.name,
                targetLogin = ShoutoutTargetLoginModel(
                    id = targetChannel.id,
                    username = targetChannel.displayName,
                    profileImageURL = targetChannel.profileImageURL,
                    profileLogoColor = targetChannel.primaryColorHex,
                    channel = parsedChannelData
                )
            )
        )
    }

    /**
     * A null anywhere along home, shelves, categoryShelf or edges gives a null
     * recentlyStreamedCategories rather than an empty list; likewise, a missing next segment gives
     * a null nextSegment.
     */
    private fun parseTargetChannel(data: ShoutoutQuery.Channel1): ShoutoutChannelModel {
        return ShoutoutChannelModel(
            id = data.id,
            name = data.name,
            recentlyStreamedCategories = data.home?.shelves?.categoryShelf?.edges?.let {
                parseRecentlyStreamedCategories(it)
            },
            nextSegment = data.schedule?.nextSegment?.let { parseNextSegment(it) }
        )
    }

    private fun parseRecentlyStreamedCategories(data: List<ShoutoutQuery.Edge>): List<ShoutoutStreamCategoryModel> {
        // Edges whose node is null are dropped, so three edges with one null node yield two
        // categories.
        return data.mapNotNull {
            it.node?.let { category ->
                ShoutoutStreamCategoryModel(
                    categoryId = category.id,
                    displayName = category.displayName,
                    boxArtUrl = category.boxArtURL
                )
            }
        }
    }

    private fun parseNextSegment(data: ShoutoutQuery.NextSegment): ShoutoutScheduleSegmentModel {
        // startAt is always parsed, while endAt is parsed only when present, so an open-ended
        // segment keeps a null endAtDate.
        return ShoutoutScheduleSegmentModel(
            segmentId = data.id,
            categories = data.categories?.let { parseSegmentCategories(it) },
            hasReminder = data.hasReminder,
            startAtDate = dateUtil.parseStandardizeDate(data.startAt),
            endAtDate = data.endAt?.let { dateUtil.parseStandardizeDate(it) },
            isCancelled = data.isCancelled,
            title = data.title
        )
    }

    private fun parseSegmentCategories(data: List<ShoutoutQuery.Category>): List<ShoutoutScheduleSegmentCategoryModel> {
        // Unlike the shelf edges, every category is mapped with no filtering, so the output list
        // is the same length as the input.
        return data.map { category ->
            ShoutoutScheduleSegmentCategoryModel(
                gameId = category.id,
                displayName = category.displayName
            )
        }
    }

    /**
     * The when has no else branch, so it must name every constant of the generated enum; a new
     * server error value would stop this from compiling until it is mapped here.
     */
    private fun CreateShoutoutError.fromGql(): CreateShoutoutErrorCode {
        return when (this) {
            CreateShoutoutError.UNKNOWN__ -> CreateShoutoutErrorCode.UNKNOWN
            CreateShoutoutError.INVALID_TARGET_CHANNEL -> CreateShoutoutErrorCode.INVALID_TARGET_CHANNEL
            CreateShoutoutError.INVALID_SOURCE_CHANNEL -> CreateShoutoutErrorCode.INVALID_SOURCE_CHANNEL
            CreateShoutoutError.INVALID_BROADCASTER -> CreateShoutoutErrorCode.INVALID_BROADCASTER
            CreateShoutoutError.CANNOT_SHOUTOUT_BROADCASTER -> CreateShoutoutErrorCode.CANNOT_SHOUTOUT_BROADCASTER
            CreateShoutoutError.PERMISSION_DENIED -> CreateShoutoutErrorCode.PERMISSION_DENIED
            CreateShoutoutError.OFFLINE_BROADCASTER -> CreateShoutoutErrorCode.OFFLINE_BROADCASTER
            CreateShoutoutError.MAX_SHOUTOUTS_REACHED -> CreateShoutoutErrorCode.MAX_SHOUTOUTS_REACHED
            CreateShoutoutError.ALREADY_SHOUTING_OUT -> CreateShoutoutErrorCode.ALREADY_SHOUTING_OUT
            CreateShoutoutError.CANNOT_SHOUTOUT_CHANNEL -> CreateShoutoutErrorCode.CANNOT_SHOUTOUT_CHANNEL
        }
    }
}
