package tv.twitch.android.shared.creator.stream.info.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.broadcast.BroadcastSettingsModel
import tv.twitch.android.models.broadcast.StreamInfoResponse
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.language.picker.toApiLanguage
import tv.twitch.gql.ChannelBroadcastInfoQuery
import tv.twitch.gql.CurrentStreamInfoQuery
import tv.twitch.gql.UpdateBroadcastSettingsMutation
import tv.twitch.gql.type.ContentPolicyPropertiesContentType
import tv.twitch.gql.type.ContentType
import tv.twitch.gql.type.FreeformContentType
import tv.twitch.gql.type.SetContentPolicyPropertiesInput
import tv.twitch.gql.type.SetContentTagsInput
import tv.twitch.gql.type.SetFreeformTagsInput
import tv.twitch.gql.type.UpdateBroadcastSettingsInput
import tv.twitch.gql.type.UpdateLiveUpNotificationInput

class StreamInfoApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val broadcastInfoResponseParser: BroadcastInfoResponseParser,
    private val broadcastSettingsParser: BroadcastSettingsParser
) {

    fun fetchStreamInfoForChannel(channelId: String): Single<BroadcastInfoResponse> {
        return graphQlService.singleForQuery(ChannelBroadcastInfoQuery(channelId, true),
            broadcastInfoResponseParser::parseBroadcastInfoResponse, true)
    }

    /**
     * Null status, game or language are left out of the mutation rather than sent as null. The tag
     * lists are always sent as given. A null live-up notification is sent as empty text.
     * isStreamSponsored is a non-null Boolean, so hasBrandedContent is always present.
     */
    fun updateStreamInfoForChannel(channelId: String, updateChannelModel: UpdateChannelModel): Single<BroadcastSettingsModel> {
        // One mutation updates broadcast settings, the live-up notification, content tags,
        // freeform tags and content policy together. channelId fills every user, author and
        // content id field.
        return graphQlService.singleForMutation(UpdateBroadcastSettingsMutation(
            broadcastInput = UpdateBroadcastSettingsInput(
                broadcasterLanguage = Optional.presentIfNotNull(updateChannelModel.language?.toApiLanguage()?.rawValue),
                game = Optional.presentIfNotNull(updateChannelModel.game),
                userID = channelId,
                status = Optional.presentIfNotNull(updateChannelModel.status),
            ),
            updateLiveUpNotificationInput = UpdateLiveUpNotificationInput(
                liveUpNotification = updateChannelModel.liveUpNotification ?: "",
                userID = channelId
            ),
            tagsInput = SetContentTagsInput(
                authorID = channelId,
                contentID = channelId,
                contentType = ContentType.USER,
                tagIDs = updateChannelModel.tagIds
            ),
            freeformTagsInput = SetFreeformTagsInput(
                contentID = channelId,
                contentType = FreeformContentType.CHANNEL,
                freeformTagNames = updateChannelModel.freeformTagNames
            ),
            contentPolicyInput = SetContentPolicyPropertiesInput(
                hasBrandedContent = Optional.presentIfNotNull(updateChannelModel.isStreamSponsored),
                contentType = ContentPolicyPropertiesContentType.CONTENT_TYPE_CHANNEL,
                contentID = channelId,
                userID = channelId
            )
        ), broadcastSettingsParser::parse)
    }

    fun fetchCurrentStreamInfo(allowPurgedOrClaimedVods: Boolean): Single<StreamInfoResponse> {
        return graphQlService.singleForQuery(CurrentStreamInfoQuery(allowPurgedOrClaimedVods), {
            // Yields null when there is no current user or no live stream. The ids come back as
            // strings and are parsed with toLong, which throws NumberFormatException on a
            // non-numeric id.
            data: CurrentStreamInfoQuery.Data ->
            data.currentUser?.stream?.id?.let {
                // archiveVideoId stays null when the stream has no archive video.
                StreamInfoResponse(
                    streamId = it.toLong(),
                    archiveVideoId = data.currentUser?.stream?.archiveVideo?.id?.toLong()
                )
            }
        }, true)
    }
}
