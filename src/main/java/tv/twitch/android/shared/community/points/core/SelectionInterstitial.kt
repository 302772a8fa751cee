/*
 * Models the interstitial screens a community-points reward selection can show, as a closed set of
 * cases that each carry the chosen reward or emote model plus channel settings. Because the class
 * is sealed, a `when` over it can be exhaustive, so adding a case makes every such branch handle
 * it. Each data-class case narrows the base's nullable `settings` to non-null; only
 * AlreadyUnlockedEmote passes null up.
 */
package tv.twitch.android.shared.community.points.core

import tv.twitch.android.models.communitypoints.EmoteVariant
import tv.twitch.android.models.communitypoints.EmoteVariantModel
import tv.twitch.android.models.communitypoints.RewardFlowCustomModel
import tv.twitch.android.models.communitypoints.RewardFlowEmoteModel

/**
 * `settings` is nullable here so that a case without channel settings can still be a
 * SelectionInterstitial.
 */
sealed class SelectionInterstitial protected constructor(
        open val settings: ChannelSettings?) {
    /**
     * Holds an EmoteVariantModel, while ModifySelectedEmote holds a plain EmoteVariant.
     */
    data class SelectedModifiedEmoteVariant(
            val emoteModel: RewardFlowEmoteModel,
            override val settings: ChannelSettings,
            val variantModel: EmoteVariantModel) : SelectionInterstitial(settings)

    data class RedeemCustomRewardPrompt(
            val rewardModel: RewardFlowCustomModel,
            override val settings: ChannelSettings) : SelectionInterstitial(settings)

    data class UnlockEmotePrompt(
            val emoteModel: RewardFlowEmoteModel,
            override val settings: ChannelSettings) : SelectionInterstitial(settings)

    data class SelectedEmoteUnlockPrompt(
            val emoteModel: RewardFlowEmoteModel,
            override val settings: ChannelSettings) : SelectionInterstitial(settings)

    data class UnlockEmoteSuccess(
            val emoteModel: RewardFlowEmoteModel,
            override val settings: ChannelSettings) : SelectionInterstitial(settings)

    /**
     * Written by hand rather than as a data class; every field is fixed to null, so any two
     * instances compare equal.
     */
    class AlreadyUnlockedEmote protected constructor() : SelectionInterstitial(null) {
        val emoteModel: RewardFlowEmoteModel? = null

        override val settings: ChannelSettings? = null

        private val variant: EmoteVariant? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is AlreadyUnlockedEmote) {
                return false
            }
            return emoteModel == other.emoteModel &&
                    settings == other.settings &&
                    variant == other.variant
        }

        /**
         * Kotlin's `hashCode()` on a null receiver yields 0, so this evaluates to (0*31+0)*31+0 =
         * 0, which is consistent with `equals`.
         */
        override fun hashCode(): Int =
                (emoteModel.hashCode() * 31 + settings.hashCode()) * 31 + variant.hashCode()

        override fun toString(): String =
                "AlreadyUnlockedEmote(emoteModel=$emoteModel, settings=$settings, variant=$variant)"
    }

    /**
     * This case and RandomEmoteUnlockingEnd carry the same fields, so only the case type tells
     * them apart.
     */
    data class RandomEmoteUnlockingStart(
            val emoteModel : RewardFlowEmoteModel,
            override val settings: ChannelSettings) : SelectionInterstitial(settings)

    data class RandomEmoteUnlockingEnd(
            val emoteModel : RewardFlowEmoteModel,
            override val settings : ChannelSettings) : SelectionInterstitial(settings)

    data class ModifySelectedEmote(
            val emoteModel: RewardFlowEmoteModel,
            override val settings: ChannelSettings,
            val variant: EmoteVariant) : SelectionInterstitial(settings)
}
