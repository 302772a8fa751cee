/*
 * Implements ModerationSettingsApi on GraphQlService, with each call returning a Single built from
 * one query or mutation plus a mapper. Reading the settings, slow mode and followers-only results
 * go through ModerationSettingsParser. Emote-only and sub-only results are mapped inline. The only
 * state is the injected service and parser.
 */
package tv.twitch.android.shared.chat.network.moderation

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.chat.pub.api.ModerationSettingsApi
import tv.twitch.android.shared.chat.pub.model.settings.ChatModerationSettings
import tv.twitch.gql.ChatModerationSettingsQuery
import tv.twitch.gql.UpdateChatModerationSettingsMutation
import tv.twitch.gql.UpdateSubOnlyChatMutation
import tv.twitch.gql.type.UpdateChatSettingsInput
import tv.twitch.gql.type.UpdateSubscriptionProductInput
import tv.twitch.android.util.Optional as AppOptional

/**
 * Reads the modes with one query and changes each with the chat settings mutation, setting only
 * the field it changes; subscriber-only chat is a setting of the channel's subscription product.
 */
class ModerationSettingsApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val parser: ModerationSettingsParser
) : ModerationSettingsApi {

    /**
     * The mapper parseChatSettings turns the query data into ChatModerationSettings.
     */
    override fun getChatModerationSettings(channelId: String): Single<ChatModerationSettings> =
        graphQlService.singleForQuery(ChatModerationSettingsQuery(channelId), parser::parseChatSettings)

    /**
     * Only isEmoteOnlyModeEnabled is wrapped in Optional.present here, so this mutation carries
     * just the emote-only change.
     */
    override fun setEmoteOnlyModeEnabled(channelId: String, isEnabled: Boolean): Single<ChatModerationSettings> =
        graphQlService.singleForMutation(
            UpdateChatModerationSettingsMutation(
                UpdateChatSettingsInput(channelID = channelId, isEmoteOnlyModeEnabled = Optional.present(isEnabled))
            )
        ) { data ->
            data.updateChatSettings?.chatSettings?.chatModerationSettingsFragment?.let {
                // The full settings are rebuilt from the fragment the mutation returns, and a null
                // slow-mode duration becomes 0. If any link of the chain is null, the mapper
                // yields null, and what the Single then does is up to GraphQlService.
                ChatModerationSettings(
                    it.followersOnlyDurationMinutes,
                    it.slowModeDurationSeconds ?: 0,
                    it.isEmoteOnlyModeEnabled,
                    it.isSubscribersOnlyModeEnabled
                )
            }
        }

    /**
     * The result is the requested isEnabled echoed back whenever the response holds a product, not
     * a value read from it. For example, enabling gives true once any product comes back.
     */
    override fun setSubOnlyModeEnabled(isEnabled: Boolean, broadcasterId: String, subProductId: String): Single<Boolean> =
        graphQlService.singleForMutation(
            UpdateSubOnlyChatMutation(
                UpdateSubscriptionProductInput(
                    hasSubOnlyChat = Optional.present(isEnabled),
                    id = subProductId,
                    targetUserID = broadcasterId
                )
            )
        ) { data -> data.updateSubscriptionProduct?.product?.let { isEnabled } }

    /**
     * parseSlowModeResponse turns the mutation's answer into the duration as an Int.
     */
    override fun setSlowModeDuration(channelId: String, durationSeconds: Int): Single<Int> =
        graphQlService.singleForMutation(
            UpdateChatModerationSettingsMutation(
                UpdateChatSettingsInput(channelID = channelId, slowModeDurationSeconds = Optional.present(durationSeconds))
            ),
            parser::parseSlowModeResponse
        )

    /**
     * The duration is in minutes, and the result comes back as an app Optional built by
     * parseFollowersOnlyModeResponse.
     */
    override fun setFollowersOnlyDuration(channelId: String, durationMinutes: Int): Single<AppOptional<Int>> =
        graphQlService.singleForMutation(
            UpdateChatModerationSettingsMutation(
                UpdateChatSettingsInput(channelID = channelId, followersOnlyDurationMinutes = Optional.present(durationMinutes))
            ),
            parser::parseFollowersOnlyModeResponse
        )

    /**
     * Optional.present(null) sends an explicit null for the duration, which turns followers-only
     * mode off. Optional.Absent would instead leave the field out of the input.
     */
    override fun turnOffFollowersOnlyMode(channelId: String): Single<AppOptional<Int>> =
        graphQlService.singleForMutation(
            UpdateChatModerationSettingsMutation(
                UpdateChatSettingsInput(channelID = channelId, followersOnlyDurationMinutes = Optional.present(null))
            ),
            parser::parseFollowersOnlyModeResponse
        )
}
