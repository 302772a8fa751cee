/*
 * Holds a chat user's identity as seen in one channel: names, color, role flags, sub badges and
 * badge choices, plus an optional subscription status. Two derived properties compute broadcaster
 * status and whether any role applies. Equality, hashing and toString cover all 19 constructor
 * fields, including the two private ones. The derived properties are left out of them because they
 * follow from those fields.
 */
package tv.twitch.android.shared.chat.pub.model.settings

import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.models.subscriptions.SubscriptionProductTier

/**
 * userId and isFounder are private. Outside the class, userId is observable only through
 * isBroadcaster, and isFounder only through equals, hashCode and toString.
 */
class ChatIdentityModel(
    private val userId: String,
    val username: String,
    val displayName: String,
    val channelId: String,
    val channelName: String,
    val chatColorHex: String?,
    private val isFounder: Boolean,
    val isModerator: Boolean,
    val isVIP: Boolean,
    val roleBadge: BadgeModel?,
    val subBadge: BadgeModel?,
    val displayBadges: List<BadgeModel>,
    val availableGlobalBadges: List<BadgeModel>,
    val availableChannelBadges: List<BadgeModel>,
    val selectedGlobalBadge: BadgeModel?,
    val selectedChannelBadge: BadgeModel?,
    val isSubFlairHidden: Boolean,
    val channelSubFlairEnabled: Boolean,
    val subStatus: SubStatus?,
) {
    /**
     * Subscription tier plus tenure in months. Both fields decide equality, and tenureMonths
     * enters the hash as its raw Int.
     */
    class SubStatus(val tier: SubscriptionProductTier, val tenureMonths: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubStatus) return false

            if (tier != other.tier) return false
            if (tenureMonths != other.tenureMonths) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tier.hashCode()
            result = 31 * result + tenureMonths
            return result
        }

        override fun toString(): String {
            return "SubStatus(tier=$tier, tenureMonths=$tenureMonths)"
        }
    }

    /**
     * Exact string comparison with no normalisation. For example, userId "42" and channelId "42"
     * give true, while "42" and " 42" give false.
     */
    val isBroadcaster: Boolean
        get() = userId == channelId

    /**
     * True if any one of the three flags holds. A broadcaster counts as having a role even when
     * isModerator and isVIP are both false. isFounder is not considered.
     */
    val hasRole: Boolean
        get() = isBroadcaster || isModerator || isVIP

    /**
     * The badge lists compare element by element in order through List.equals, so the same badges
     * in a different order make two models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatIdentityModel) return false

        if (userId != other.userId) return false
        if (username != other.username) return false
        if (displayName != other.displayName) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (chatColorHex != other.chatColorHex) return false
        if (isFounder != other.isFounder) return false
        if (isModerator != other.isModerator) return false
        if (isVIP != other.isVIP) return false
        if (roleBadge != other.roleBadge) return false
        if (subBadge != other.subBadge) return false
        if (displayBadges != other.displayBadges) return false
        if (availableGlobalBadges != other.availableGlobalBadges) return false
        if (availableChannelBadges != other.availableChannelBadges) return false
        if (selectedGlobalBadge != other.selectedGlobalBadge) return false
        if (selectedChannelBadge != other.selectedChannelBadge) return false
        if (isSubFlairHidden != other.isSubFlairHidden) return false
        if (channelSubFlairEnabled != other.channelSubFlairEnabled) return false
        if (subStatus != other.subStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        // Each nullable field contributes 0 when null, keeping hashCode consistent with equals for
        // absent values.
        result = 31 * result + (chatColorHex?.hashCode() ?: 0)
        result = 31 * result + isFounder.hashCode()
        result = 31 * result + isModerator.hashCode()
        result = 31 * result + isVIP.hashCode()
        result = 31 * result + (roleBadge?.hashCode() ?: 0)
        result = 31 * result + (subBadge?.hashCode() ?: 0)
        result = 31 * result + displayBadges.hashCode()
        result = 31 * result + availableGlobalBadges.hashCode()
        result = 31 * result + availableChannelBadges.hashCode()
        result = 31 * result + (selectedGlobalBadge?.hashCode() ?: 0)
        result = 31 * result + (selectedChannelBadge?.hashCode() ?: 0)
        result = 31 * result + isSubFlairHidden.hashCode()
        result = 31 * result + channelSubFlairEnabled.hashCode()
        result = 31 * result + (subStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The output includes the private userId and isFounder and every badge list in full.
        return "ChatIdentityModel(userId=$userId, username=$username, displayName=$displayName, channelId=$channelId, channelName=$channelName, chatColorHex=$chatColorHex, isFounder=$isFounder, isModerator=$isModerator, isVIP=$isVIP, roleBadge=$roleBadge, subBadge=$subBadge, displayBadges=$displayBadges, availableGlobalBadges=$availableGlobalBadges, availableChannelBadges=$availableChannelBadges, selectedGlobalBadge=$selectedGlobalBadge, selectedChannelBadge=$selectedChannelBadge, isSubFlairHidden=$isSubFlairHidden, channelSubFlairEnabled=$channelSubFlairEnabled, subStatus=$subStatus)"
    }
}
