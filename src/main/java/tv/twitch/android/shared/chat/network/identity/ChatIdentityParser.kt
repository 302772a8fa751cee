/*
 * Turns GraphQL query and mutation results about a user's chat identity in a channel into app
 * models, and keeps no state between calls. parseChatIdentityResponse gathers user and channel
 * ids, role flags, badge lists, selected badges, subscription status and flair settings,
 * converting every badge fragment through toModel. It builds a ChatIdentityModel only when all
 * five id and name fields are present. The preview parser builds a lighter settings object from
 * the user and the display badges. The mutation helpers pass through the updated value, or signal
 * success as Unit and failure as null.
 */
package tv.twitch.android.shared.chat.network.identity

import androidx.annotation.VisibleForTesting
import javax.inject.Inject
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityModel
import tv.twitch.android.shared.chat.pub.model.settings.ChatIdentityPreviewSettings
import tv.twitch.android.util.NullableUtils
import tv.twitch.gql.ChatIdentityPreviewQuery
import tv.twitch.gql.ChatIdentityQuery
import tv.twitch.gql.SelectChannelBadgeMutation
import tv.twitch.gql.SelectGlobalBadgeMutation
import tv.twitch.gql.UpdateChatColorMutation
import tv.twitch.gql.UpdateSubFlairHiddenMutation
import tv.twitch.gql.fragment.UserBadgeFragment
import tv.twitch.gql.type.CreatorBadgeFlairSetting

class ChatIdentityParser @Inject constructor() {
    fun parseChatIdentityResponse(data: ChatIdentityQuery.Data): ChatIdentityModel? {
        val userId = data.user?.id
        val username = data.user?.login
        val displayName = data.user?.displayName
        val channelId = data.channel?.id
        val channelName = data.channel?.displayName

        val nameColorHex = data.user?.chatColor

        // Role flags default to false when the viewer's channel data is missing, so an absent self
        // block reads as an ordinary user.
        val isFounder = data.channel?.self?.isFounder ?: false
        val isMod = data.channel?.self?.isModerator ?: false
        val isVIP = data.channel?.self?.isVIP ?: false

        // Null entries and entries without a badge fragment are dropped, and a missing list
        // becomes empty, so none of the three badge lists is ever null.
        val displayBadges =
            data.channel?.self?.displayBadges?.mapNotNull { it?.userBadgeFragment?.toModel() }
                ?: emptyList()
        val globalBadges =
            data.user?.availableBadges?.mapNotNull { it?.userBadgeFragment?.toModel() }
                ?: emptyList()
        val channelBadges =
            data.channel?.self?.availableBadges?.mapNotNull { it?.userBadgeFragment?.toModel() }
                ?: emptyList()

        val selectedGlobalBadge =
            data.user?.selectedBadge?.userBadgeFragment?.toModel()
        val selectedChannelBadge =
            data.channel?.self?.selectedBadge?.userBadgeFragment?.toModel()

        val sub = data.channel?.self?.getSubStatus()

        // If we can't get this value, assume the user doesn't want it shown
        val isSubModHidden = data.user?.subscriptionSettings?.isBadgeModifierHidden ?: true
        // Flair counts as enabled only for CUSTOM or DEFAULT; a missing setting yields null, which
        // the list does not contain, so the result is false.
        val showUserChatFlair =
            listOf(CreatorBadgeFlairSetting.CUSTOM, CreatorBadgeFlairSetting.DEFAULT).contains(
                data.channelFlair?.creatorBadgeFlair?.setting
            )

        // If any of these five values is null, no model is built and null is returned, even when
        // badges and colour were parsed.
        return NullableUtils.ifNotNull(
            userId,
            username,
            displayName,
            channelId,
            channelName
        ) { _userId, _username, _displayName, _channelId, _channelName ->
            ChatIdentityModel(
                channelId = _channelId,
                channelName = _channelName,
                userId = _userId,
                username = _username,
                displayName = _displayName,
                chatColorHex = nameColorHex,
                isFounder = isFounder,
                isModerator = isMod,
                isVIP = isVIP,
                roleBadge = displayBadges.getRoleBadge(),
                subBadge = displayBadges.getSubBadge(),
                displayBadges = displayBadges,
                availableGlobalBadges = globalBadges,
                availableChannelBadges = channelBadges,
                selectedGlobalBadge = selectedGlobalBadge,
                selectedChannelBadge = selectedChannelBadge,
                isSubFlairHidden = isSubModHidden,
                channelSubFlairEnabled = showUserChatFlair,
                subStatus = sub
            )
        }
    }

    fun parseIdentityPreviewResponse(data: ChatIdentityPreviewQuery.Data): ChatIdentityPreviewSettings? {
        val badges =
            data.channel?.self?.displayBadges?.mapNotNull { it?.userBadgeFragment?.toModel() }
                ?: emptyList()

        // Returns null when the user is absent; badges may still be an empty list when the channel
        // data is missing.
        return data.user?.let {
            ChatIdentityPreviewSettings(
                username = it.login,
                displayName = it.displayName,
                chatColorHex = it.chatColor,
                badges = badges
            )
        }
    }

    fun parseColorResponse(data: UpdateChatColorMutation.Data) = data.updateChatColor?.user?.chatColor

    fun parseSubFlairResponse(data: UpdateSubFlairHiddenMutation.Data) =
        data.updateUserSubscriptionSettings?.subscriptionSettings?.isBadgeModifierHidden

    /**
     * A status exists only when a benefit tier is present and maps to a SubscriptionProductTier;
     * missing tenure is reported as 0 months rather than dropping the status.
     */
    private fun ChatIdentityQuery.Self.getSubStatus() =
        subscriptionBenefit?.tier?.let { SubscriptionProductTier.from(it) }
            ?.let {
                val months = subscriptionTenure?.months ?: 0
                ChatIdentityModel.SubStatus(
                    tier = it,
                    tenureMonths = months
                )
            }

    /**
     * Yields Unit only when isSuccessful is true; false or a missing field gives null, letting
     * callers treat null as failure.
     */
    fun checkSuccess(data: SelectChannelBadgeMutation.Data) =
        data.selectChannelBadge?.isSuccessful?.takeIf { it }?.let {}

    fun checkSuccess(data: SelectGlobalBadgeMutation.Data) =
        data.selectGlobalBadge?.isSuccessful?.takeIf { it }?.let {}

    @VisibleForTesting
    internal fun List<BadgeModel>.getRoleBadge() = firstOrNull { ROLE_SET_IDS.contains(it.setId) }

    @VisibleForTesting
    internal fun List<BadgeModel>.getSubBadge() = firstOrNull { SUB_SET_IDS.contains(it.setId) }

    /**
     * The quadruple-size image URL is the one stored as the badge's imageUrl.
     */
    private fun UserBadgeFragment.toModel() = BadgeModel(
        setId = setID,
        version = version,
        imageUrl = imageUrlQuadruple,
        title = title
    )

    companion object {
        private val ROLE_SET_IDS = setOf("moderator", "vip", "broadcaster")
        private val SUB_SET_IDS = setOf("founder", "subscriber")
    }
}
