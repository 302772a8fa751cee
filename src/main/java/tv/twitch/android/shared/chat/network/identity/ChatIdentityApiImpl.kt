package tv.twitch.android.shared.chat.network.identity

import com.apollographql.apollo3.api.Optional
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ChatIdentityApi
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityModel
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityPreviewSettings
import tv.twitch.gql.ChatIdentityPreviewQuery
import tv.twitch.gql.ChatIdentityQuery
import tv.twitch.gql.DeselectChannelBadgeMutation
import tv.twitch.gql.DeselectGlobalBadgeMutation
import tv.twitch.gql.SelectChannelBadgeMutation
import tv.twitch.gql.SelectGlobalBadgeMutation
import tv.twitch.gql.UpdateChatColorMutation
import tv.twitch.gql.UpdateSubFlairHiddenMutation
import tv.twitch.gql.type.DeselectChannelBadgeInput
import tv.twitch.gql.type.SelectChannelBadgeInput
import tv.twitch.gql.type.SelectGlobalBadgeInput
import tv.twitch.gql.type.UpdateChatColorInput
import tv.twitch.gql.type.UpdateUserSubscriptionSettingsInput

/**
 * Implementation of chat identity API
 */
class ChatIdentityApiImpl @Inject constructor(
    private val gqlService: GraphQlService,
    private val chatIdentityParser: ChatIdentityParser
) : ChatIdentityApi {

    /**
     * Fetch a chat identity
     *
     * @param channelId Channel ID to use to generate the chat identity
     * @return Gql request that will result in a chat identity
     */
    override fun getChatIdentity(channelId: String): Single<ChatIdentityModel> {
        // The reads here pass networkFirst = false (cache first), while the mutations below pass no cache flag.
        return gqlService.singleForQuery(
            ChatIdentityQuery(channelId),
            { chatIdentityParser.parseChatIdentityResponse(it) },
            networkFirst = false
        )
    }

    /**
     * Fetch global badges and colors previews
     *
     * @return Gql request that will result in preview models for global settings
     */
    override fun getIdentityPreview(channelId: String): Single<ChatIdentityPreviewSettings> {
        return gqlService.singleForQuery(
            ChatIdentityPreviewQuery(channelId),
            { chatIdentityParser.parseIdentityPreviewResponse(it) },
            networkFirst = false
        )
    }

    /**
     * Apply a global badge
     *
     * @param badgeModel BadgeModel to apply as the global badge
     * @return Gql request that will result in an applied global badge
     */
    override fun selectGlobalBadge(badgeModel: BadgeModel): Completable {
        // The version is wrapped in Optional.Present so Apollo sends it explicitly in the input
        // instead of leaving the field out. The set ID is passed as a required value.
        val input = SelectGlobalBadgeInput(badgeModel.setId, Optional.Present(badgeModel.version))
        // ignoreElement keeps any error from the mutation or from checkSuccess but drops the
        // parsed value. Callers only see completion or failure.
        return gqlService.singleForMutation(
            SelectGlobalBadgeMutation(input),
            chatIdentityParser::checkSuccess
        ).ignoreElement()
    }

    /**
     * Deselect a global badge
     *
     * @return Gql request that will result in a deselected global badge
     */
    override fun deselectGlobalBadge(): Completable {
        // The parser lambda returns Unit and never reads the response body. Unlike the select
        // calls, this only reports completion or a request error.
        return gqlService.singleForMutation(DeselectGlobalBadgeMutation()) {
            // No return value
        }.ignoreElement()
    }

    /**
     * Apply a channel badge
     *
     * @param channelId Channel ID to use to apply the channel badge
     * @param badgeModel BadgeModel to apply as the channel badge
     * @return Gql request that will result in an applied channel badge
     */
    override fun selectChannelBadge(channelId: String, badgeModel: BadgeModel): Completable {
        // The arguments are positional and follow the generated input's constructor: set ID,
        // optional version, then channel ID.
        val input = SelectChannelBadgeInput(
            badgeModel.setId,
            Optional.Present(badgeModel.version),
            channelId
        )
        return gqlService.singleForMutation(
            SelectChannelBadgeMutation(input),
            chatIdentityParser::checkSuccess
        ).ignoreElement()
    }

    /**
     * Deselect a channel badge
     *
     * @param channelId Channel ID to use to deselect the channel badge
     * @return Gql request that will result in a deselected channel badge
     */
    override fun deselectChannelBadge(channelId: String): Completable {
        return gqlService.singleForMutation(DeselectChannelBadgeMutation(DeselectChannelBadgeInput(channelId))) {
            // No return value
        }.ignoreElement()
    }

    /**
     * Update user's name color
     *
     * @param colorNameOrHexString Hex string or name to use as the new name color
     * @return Gql request that will result in the updated chat color as a hex string
     */
    override fun updateNameColor(colorNameOrHexString: String): Single<String> {
        return gqlService.singleForMutation(
            UpdateChatColorMutation(UpdateChatColorInput(colorNameOrHexString)),
            { chatIdentityParser.parseColorResponse(it) }
        )
    }

    /**
     * Unlike the other mutations, this returns the parsed result as a Single without
     * ignoreElement. Its return type is inferred from parseSubFlairResponse, so changing that
     * parser changes this override's signature, which must still match the interface.
     */
    override fun updateSubFlairHidden(isHidden: Boolean) =
        gqlService.singleForMutation(
            UpdateSubFlairHiddenMutation(
                UpdateUserSubscriptionSettingsInput(
                    isSubscriptionStatusHidden = Optional.Present(isHidden)
                )
            ),
            chatIdentityParser::parseSubFlairResponse
        )

}
