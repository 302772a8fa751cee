/*
 * Maps activity-feed event types and filter categories to the resources that display them: an icon
 * drawable, a tint color and a label. The event-type mappings are `when` expressions with no else
 * branch, so a new event type will not compile until it is mapped in both functions. Many types
 * share an icon or a tint, and icons come from three resource sets. Labels for legacy categories
 * are fixed string resources, V2 categories supply their own display text, and any other
 * implementation throws.
 */
package tv.twitch.android.shared.activityfeed.ui

import tv.twitch.android.core.resources.R as TwitchDrawableR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.resources.R as DesignSystemR
import tv.twitch.android.shared.activityfeed.R
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedLegacyFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2FilterCategory
import tv.twitch.android.shared.community.points.R as CommunityPointsR

fun ActivityFeedEventType.getIconResId(): Int {
    return when (this) {
        ActivityFeedEventType.Default -> TwitchDrawableR.drawable.ic_twitch_glitch_uv
        ActivityFeedEventType.Followers -> TwitchDrawableR.drawable.ic_heart
        // Hosts and Autohosts share one icon, as do Subs and Resubs, the two Prime kinds, and the
        // two gift kinds.
        ActivityFeedEventType.Hosts,
        ActivityFeedEventType.Autohosts -> TwitchDrawableR.drawable.ic_host
        ActivityFeedEventType.Raids -> TwitchDrawableR.drawable.ic_raid
        ActivityFeedEventType.Bits -> TwitchDrawableR.drawable.ic_bits
        ActivityFeedEventType.Subs,
        ActivityFeedEventType.Resubs -> TwitchDrawableR.drawable.ic_subscribe
        ActivityFeedEventType.PrimeSubs,
        ActivityFeedEventType.PrimeResubs -> TwitchDrawableR.drawable.ic_prime
        ActivityFeedEventType.IndividualGiftSubs,
        ActivityFeedEventType.CommunityGiftSubs -> TwitchDrawableR.drawable.ic_gift
        ActivityFeedEventType.HypeTrain -> TwitchDrawableR.drawable.ic_hypetrain
        ActivityFeedEventType.Rewards,
        ActivityFeedEventType.CommunityGoalComplete -> CommunityPointsR.drawable.ic_crystal_ball
        ActivityFeedEventType.BoostStart,
        ActivityFeedEventType.BoostComplete -> TwitchDrawableR.drawable.ic_rocket
        ActivityFeedEventType.DropClaimWindowOpen -> TwitchDrawableR.drawable.ic_drops
        ActivityFeedEventType.Shoutout -> TwitchDrawableR.drawable.ic_megaphone
        ActivityFeedEventType.WatchStreak -> DesignSystemR.drawable.flame
        ActivityFeedEventType.Prediction -> DesignSystemR.drawable.crystal_ball
        ActivityFeedEventType.Poll -> DesignSystemR.drawable.poll
        ActivityFeedEventType.CrowdControl -> DesignSystemR.drawable.crowd_control
        ActivityFeedEventType.StreamElements -> DesignSystemR.drawable.stream_elements
        ActivityFeedEventType.StreamLabs -> DesignSystemR.drawable.streamlabs
        ActivityFeedEventType.Throne -> DesignSystemR.drawable.throne
    }
}

/**
 * Legacy categories resolve through string resource ids, while V2 categories wrap their
 * displayName text as a literal that is shown as given.
 */
fun ActivityFeedFilterCategory.getDisplayName(): StringResource {
    return when (this) {
        is ActivityFeedLegacyFilterCategory -> {
            // This inner `when` lists every legacy category with no else branch, so each one needs
            // its own label.
            when (this) {
                ActivityFeedLegacyFilterCategory.Followers -> StringResource.fromStringId(StringsR.string.followers)
                ActivityFeedLegacyFilterCategory.Subs -> StringResource.fromStringId(StringsR.string.subs)
                ActivityFeedLegacyFilterCategory.GiftedSubs -> StringResource.fromStringId(StringsR.string.gifted_subs)
                ActivityFeedLegacyFilterCategory.Bits -> StringResource.fromStringId(StringsR.string.bits)
                ActivityFeedLegacyFilterCategory.Hosts -> StringResource.fromStringId(StringsR.string.hosts)
                ActivityFeedLegacyFilterCategory.Raids -> StringResource.fromStringId(StringsR.string.raids)
                ActivityFeedLegacyFilterCategory.Rewards -> StringResource.fromStringId(StringsR.string.reward_requests)
            }
        }
        is ActivityFeedV2FilterCategory -> {
            StringResource.fromString(this.displayName)
        }
        else -> {
            //Only reached for an implementation of ActivityFeedFilterCategory not handled above.
            throw IllegalArgumentException("Unsupported ActivityFeedFilterCategory Implementation")
        }
    }
}

/**
 * Returns a color resource id, not a color value; a caller must resolve it, as
 * ActivityFeedRecyclerItem does with ContextCompat.getColor.
 */
fun ActivityFeedEventType.getTintResId(): Int {
    return when (this) {
        ActivityFeedEventType.Default -> R.color.twitch_tint_color
        ActivityFeedEventType.Followers -> R.color.follow_tint_color
        ActivityFeedEventType.Hosts,
        ActivityFeedEventType.Autohosts -> R.color.hosting_tint_color
        ActivityFeedEventType.Raids -> R.color.raiding_tint_color
        ActivityFeedEventType.Bits -> R.color.monetary_tint_color
        // All six subscription kinds share one tint even though their icons differ across
        // subscribe, Prime and gift.
        ActivityFeedEventType.Subs,
        ActivityFeedEventType.Resubs,
        ActivityFeedEventType.PrimeSubs,
        ActivityFeedEventType.PrimeResubs,
        ActivityFeedEventType.IndividualGiftSubs,
        ActivityFeedEventType.CommunityGiftSubs -> R.color.subscription_tint_color
        // HypeTrain shares the multistage tint with BoostStart and BoostComplete.
        ActivityFeedEventType.HypeTrain -> R.color.multistage_tint_color
        ActivityFeedEventType.Rewards,
        ActivityFeedEventType.CommunityGoalComplete -> R.color.reward_request_tint_color
        ActivityFeedEventType.BoostStart,
        ActivityFeedEventType.BoostComplete -> R.color.multistage_tint_color
        // DropClaimWindowOpen, Shoutout, WatchStreak, Prediction and Poll fall back to the same
        // tint as Default, although each has its own icon.
        ActivityFeedEventType.DropClaimWindowOpen -> R.color.twitch_tint_color
        ActivityFeedEventType.Shoutout -> R.color.twitch_tint_color
        ActivityFeedEventType.WatchStreak -> R.color.twitch_tint_color
        ActivityFeedEventType.Prediction -> R.color.twitch_tint_color
        ActivityFeedEventType.Poll -> R.color.twitch_tint_color
        // CrowdControl, StreamElements, StreamLabs and Throne share the monetary tint used for
        // Bits.
        ActivityFeedEventType.CrowdControl -> R.color.monetary_tint_color
        ActivityFeedEventType.StreamElements -> R.color.monetary_tint_color
        ActivityFeedEventType.StreamLabs -> R.color.monetary_tint_color
        ActivityFeedEventType.Throne -> R.color.monetary_tint_color
    }
}
