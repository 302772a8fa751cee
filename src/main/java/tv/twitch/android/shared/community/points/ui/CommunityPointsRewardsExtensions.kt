/*
 * Maps a community points reward to the text resources shown for it, picking each string by the
 * reward's type. The title lookup alone also looks at an optional selection interstitial, so the
 * heading can change while an emote unlock is in progress or done. The tray variants reuse the
 * title and description lookups for message-style rewards and share one string across the emote
 * unlock types. Every lookup ends in the same fallback: an unlisted type is passed to
 * CrashReporterUtil with the reward's toString, and an empty resource is returned if that call
 * comes back.
 */
package tv.twitch.android.shared.community.points.ui

import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.CommunityPointsRewardType
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.core.SelectionInterstitial
import tv.twitch.android.util.LogArg

/**
 * With no interstitial (the default) each emote type falls through to its else branch and gets its
 * generic reward label, and the in-progress and success headings never appear.
 */
fun CommunityPointsReward.getRewardTitle(interstitial: SelectionInterstitial? = null): StringResource {
    return when (type) {
        // A reward typed CUSTOM_REWARD that is not a Custom instance, or has a null title, gets an
        // empty string rather than an error.
        CommunityPointsRewardType.CUSTOM_REWARD -> StringResource.fromString((this as? CommunityPointsReward.Custom)?.title ?: "")
        CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_sub_only_message)
        CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_highlight_message)
        CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK -> when (interstitial) {
            is SelectionInterstitial.UnlockEmoteSuccess -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_redemption_success)
            else -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_single_sub_emote)
        }
        // Example: RANDOM_SUB_EMOTE_UNLOCK with RandomEmoteUnlockingStart or
        // RandomEmoteUnlockingEnd gives the unlocking heading, and UnlockEmoteSuccess or
        // AlreadyUnlockedEmote gives the success heading. Only this type treats
        // AlreadyUnlockedEmote as success; the chosen and modified types do so only for
        // UnlockEmoteSuccess.
        CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK -> when (interstitial) {
            is SelectionInterstitial.RandomEmoteUnlockingStart,
            is SelectionInterstitial.RandomEmoteUnlockingEnd -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.unlocking_random_sub_emote_title)
            is SelectionInterstitial.UnlockEmoteSuccess,
            is SelectionInterstitial.AlreadyUnlockedEmote -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_redemption_success)
            else -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_random_sub_emote)
        }
        CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> when(interstitial) {
            is SelectionInterstitial.UnlockEmoteSuccess -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_redemption_success)
            else -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_modify_emote)
        }
        CommunityPointsRewardType.APRIL_FOOLS -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.april_fools_title)
        else -> {
            // The reward's toString is wrapped as LogArg.Safe, so the whole reward text goes into
            // the report argument.
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.unsupported_reward_type_x,
                *arrayOf(LogArg.Safe(toString()))
            )
            StringResource.fromEmpty()
        }
    }
}

/**
 * Unlike the title, this takes no interstitial and has no APRIL_FOOLS case, so that type ends in
 * the reporting branch.
 */
fun CommunityPointsReward.getRewardDescription(): StringResource {
    return when (type) {
        CommunityPointsRewardType.CUSTOM_REWARD -> StringResource.fromString((this as? CommunityPointsReward.Custom)?.prompt ?: "")
        CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_sub_only_message_description)
        CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_highlight_message_description)
        CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.single_emote_unlock_message)
        CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.emote_unlock_message_short)
        CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.modify_emote_description)
        else -> {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.unsupported_reward_type_x,
                *arrayOf(LogArg.Safe(toString()))
            )
            StringResource.fromEmpty()
        }
    }
}

/**
 * The three message-style types reuse getRewardDescription. All three emote unlock types resolve
 * to the same reward_random_emote_description string, listed in two branches.
 */
fun CommunityPointsReward.getRewardTrayDescription(): StringResource {
    return when (type) {
        CommunityPointsRewardType.CUSTOM_REWARD,
        CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE,
        CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> getRewardDescription()
        CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK,
        CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_random_emote_description)
        CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.reward_random_emote_description)
        else ->
            {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.unsupported_reward_type_x,
                *arrayOf(LogArg.Safe(toString()))
            )
            StringResource.fromEmpty()
        }
        }
}

/**
 * Message-style types delegate to getRewardTitle with no interstitial, so they get its default
 * labels. Every emote unlock type shows emote_unlock_success_label, whatever its stage.
 */
fun CommunityPointsReward.getRewardTrayTitle(): StringResource {
    return when (type) {
        CommunityPointsRewardType.CUSTOM_REWARD,
        CommunityPointsRewardType.SINGLE_MESSAGE_BYPASS_SUB_MODE,
        CommunityPointsRewardType.SEND_HIGHLIGHTED_MESSAGE -> getRewardTitle()
        CommunityPointsRewardType.CHOSEN_SUB_EMOTE_UNLOCK,
        CommunityPointsRewardType.RANDOM_SUB_EMOTE_UNLOCK,
        CommunityPointsRewardType.CHOSEN_MODIFIED_SUB_EMOTE_UNLOCK -> StringResource.fromStringId(tv.twitch.android.core.strings.R.string.emote_unlock_success_label)
        else ->
            {
            CrashReporterUtil.throwDebugAndLogProd(
                R.string.unsupported_reward_type_x,
                *arrayOf(LogArg.Safe(toString()))
            )
            StringResource.fromEmpty()
        }
    }
}
