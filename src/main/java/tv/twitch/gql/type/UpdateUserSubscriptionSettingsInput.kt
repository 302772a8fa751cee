/*
 * Carries five optional subscription-setting flags for an update request; equals, hashCode and
 * toString all read every field in declaration order.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

/**
 * Fields default to Optional.Absent, so a caller sets only the flags it means to change; Absent
 * and Present(null) are distinct values.
 */
class UpdateUserSubscriptionSettingsInput(
    val giftsInFollowedChannelsOnly: Optional<Boolean?> = Optional.Absent,
    val isBadgeModifierHidden: Optional<Boolean?> = Optional.Absent,
    val isFounderBadgesHidden: Optional<Boolean?> = Optional.Absent,
    val isGiftCountHidden: Optional<Boolean?> = Optional.Absent,
    val isSubscriptionStatusHidden: Optional<Boolean?> = Optional.Absent,
) {
    /**
     * Two inputs are equal only when all five Optionals match, comparing the wrapper state as well
     * as the Boolean inside.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUserSubscriptionSettingsInput) return false
        if (giftsInFollowedChannelsOnly != other.giftsInFollowedChannelsOnly) return false
        if (isBadgeModifierHidden != other.isBadgeModifierHidden) return false
        if (isFounderBadgesHidden != other.isFounderBadgesHidden) return false
        if (isGiftCountHidden != other.isGiftCountHidden) return false
        if (isSubscriptionStatusHidden != other.isSubscriptionStatusHidden) return false
        return true
    }

    /**
     * Standard 31-multiplier fold: the first field's hash seeds result, then each later field
     * gives result = 31 * result + hash, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
        var result = giftsInFollowedChannelsOnly.hashCode()
        result = 31 * result + isBadgeModifierHidden.hashCode()
        result = 31 * result + isFounderBadgesHidden.hashCode()
        result = 31 * result + isGiftCountHidden.hashCode()
        result = 31 * result + isSubscriptionStatusHidden.hashCode()
        return result
    }

    override fun toString(): String =
        "UpdateUserSubscriptionSettingsInput(giftsInFollowedChannelsOnly=$giftsInFollowedChannelsOnly, isBadgeModifierHidden=$isBadgeModifierHidden, isFounderBadgesHidden=$isFounderBadgesHidden, isGiftCountHidden=$isGiftCountHidden, isSubscriptionStatusHidden=$isSubscriptionStatusHidden)"
}
