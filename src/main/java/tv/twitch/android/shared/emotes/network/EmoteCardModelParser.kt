/*
 * Turns an emote card GraphQL result into an EmoteCardModelResponse. parseEmoteCard checks the
 * emote's required fields and asks parseEmoteCardType to classify the emote from its EmoteType and
 * owner. It then builds a generic card, or a channel card, which also needs the owner parsed into
 * a ChannelModel. Subscription tiers are found by scanning the summaries tier by tier. Bits cards
 * compare the viewer's remaining bits with the tier threshold.
 */
package tv.twitch.android.shared.emotes.network

import javax.inject.Inject

import androidx.annotation.VisibleForTesting

import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.emotes.BitsTierEmoteUsageStatus
import tv.twitch.android.models.emotes.EmoteCardModel
import tv.twitch.android.models.emotes.EmoteCardModelResponse
import tv.twitch.android.models.emotes.EmoteCardType
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.util.ifNotNull
import tv.twitch.android.util.StringUtils
import tv.twitch.gql.EmoteCardQuery
import tv.twitch.gql.fragment.ChannelModelWithoutStreamModelFragment
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.SubscriptionSummaryTier

/**
 * Holds no mutable state; the two injected parsers are used only while building a result.
 */
class EmoteCardModelParser @Inject constructor(
    private val channelModelParser: CoreChannelModelParser,
    private val emoteAssetTypeParser: EmoteAssetTypeParser
) {
    /**
     * Returns Success only when the emote has an id, token, type and asset type and a card type
     * can be chosen; channel cards also need a parsed owner.
     */
    fun parseEmoteCard(
        emote: EmoteCardQuery.Emote,
        user: EmoteCardQuery.User?
    ): EmoteCardModelResponse {
        val owner = emote.owner
        // A missing owner leaves forPartnerId null, which parseEmoteCardType maps to Deactivated
        // for subscription emotes.
        val ownerFragment = owner?.channelModelWithoutStreamModelFragment
        return ifNotNull(emote.id, emote.token, emote.type, emote.assetType) { id, token, emoteType, assetType ->
            val emoteCardType = parseEmoteCardType(
                emoteId = id,
                emoteToken = token,
                emoteType = emoteType,
                emote = emote,
                user = user,
                forPartnerId = ownerFragment?.channelId
            )
            // parseEmoteCardType returns null only for a bits emote without a threshold, so that
            // case ends in Error.
            ifNotNull(emoteCardType) { cardType ->
                when (cardType) {
                    is EmoteCardType.GenericEmoteCardType -> {
                        EmoteCardModelResponse.Success(
                            EmoteCardModel.GenericEmoteCardModel(
                                emoteId = id,
                                emoteToken = token,
                                emoteAssetType = emoteAssetTypeParser.parseEmoteAssetType(assetType),
                                emoteCardType = cardType
                            )
                        )
                    }
                    is EmoteCardType.ChannelEmoteCardType -> {
                        // If the owner cannot be parsed into a ChannelModel, this block yields
                        // null and the elvis at the end returns Error, even though a card type was
                        // found.
                        ifNotNull(parseChannelModel(ownerFragment)) { channelInfo ->
                            EmoteCardModelResponse.Success(
                                EmoteCardModel.ChannelEmoteCardModel(
                                    emoteId = id,
                                    emoteToken = token,
                                    emoteAssetType = emoteAssetTypeParser.parseEmoteAssetType(assetType),
                                    emoteCardType = cardType,
                                    channelInfo = channelInfo,
                                    isChannelLive = isChannelLive(emote.owner?.stream?.type)
                                )
                            )
                        }
                    }
                }
            }
        } ?: EmoteCardModelResponse.Error
    }

    @VisibleForTesting
    internal fun parseEmoteCardType(
        emoteId: String,
        emoteToken: String,
        emoteType: EmoteType,
        emote: EmoteCardQuery.Emote,
        user: EmoteCardQuery.User?,
        forPartnerId: String?,
    ): EmoteCardType? {
        // The when has no else branch, so it must cover every EmoteType; a new value in the
        // generated enum will not compile until it is mapped here.
        return when (emoteType) {
            // Every type without a dedicated card, including the unknown ones, falls back to the
            // LimitedTime generic card.
            EmoteType.ARCHIVE,
            EmoteType.TWO_FACTOR,
            EmoteType.MEGA_COMMERCE,
            EmoteType.UNKNOWN,
            EmoteType.LIMITED_TIME,
            EmoteType.HYPE_TRAIN,
            EmoteType.UNKNOWN__ -> {
                EmoteCardType.GenericEmoteCardType.LimitedTime
            }
            EmoteType.SMILIES,
            EmoteType.GLOBALS -> {
                EmoteCardType.GenericEmoteCardType.Global
            }
            EmoteType.PRIME -> {
                // A null user gives hasPrime false.
                EmoteCardType.GenericEmoteCardType.Prime(
                    hasPrime = user?.hasPrime ?: false
                )
            }
            EmoteType.TURBO -> {
                EmoteCardType.GenericEmoteCardType.Turbo
            }
            EmoteType.FOLLOWER -> {
                // Follower cards always report TIER_1 and never look at subscription summaries.
                EmoteCardType.ChannelEmoteCardType.Follower(
                    subscriptionTier = SubscriptionProductTier.TIER_1
                )
            }
            EmoteType.BITS_BADGE_TIERS -> {
                // A missing bits summary or threshold yields null, which parseEmoteCard turns into
                // Error.
                emote.bitsBadgeTierSummary?.threshold?.let { bitsThreshold ->
                    EmoteCardType.ChannelEmoteCardType.Bits(
                        bitsTierEmoteUsageStatus = getBitsTierUsageStatus(bitsThreshold, emote.bitsBadgeTierSummary!!.self)
                    )
                }
            }
            EmoteType.CHANNEL_POINTS -> {
                EmoteCardType.GenericEmoteCardType.ChannelPoints
            }
            EmoteType.SUBSCRIPTIONS -> {
                // Counts the underscore-separated parts of the token: "abc_SG" splits into two
                // parts, making this true, while "abc" gives one part and false.
                val isEmoteGif = emoteToken.split("_", ignoreCase = true).size > 1
                // The checks run in order: a missing owner wins, then the owner ID match, then the
                // set ID or token test; only emotes that pass none of these become Subscriber
                // cards.
                if (forPartnerId == null) {
                    // If we cannot determine an owner, emote is deactivated
                    EmoteCardType.ChannelEmoteCardType.Deactivated
                } else if (forPartnerId == QA_TW_PARTNER_ID) {
                    // If the emote's owner is twitch (QA TW), emote is special Generic
                    EmoteCardType.GenericEmoteCardType.LimitedTime
                } else if (StringUtils.parseInt(emote.setID) == CHANNEL_POINTS_EMOTES_SET_ID || isEmoteGif) {
                    // If the emote belongs to the channel points emote set, emote is special channel points emotes.
                    EmoteCardType.GenericEmoteCardType.ChannelPoints
                } else {
                    // The tier is the lowest one whose summary lists this emote ID, or UNKNOWN.
                    EmoteCardType.ChannelEmoteCardType.Subscriber(
                        subscriptionTier = findLowestTierContainingEmote(
                            emoteId = emoteId,
                            subscriptionSummaries = emote.subscriptionSummaries
                        )
                    )
                }
            }
        }
    }

    /**
     * Only the owner fragment is passed; the other two arguments are always null here.
     */
    private fun parseChannelModel(ownerFragment: ChannelModelWithoutStreamModelFragment?): ChannelModel? {
        return channelModelParser.parseChannelModel(ownerFragment, null, null)
    }

    /**
     * Checks TIER_1, then TIER_2, then TIER_3 and returns the first match, so an emote listed
     * under tiers 2 and 3 reports TIER_2. A null list and an emote found in no tier both give
     * UNKNOWN.
     */
    private fun findLowestTierContainingEmote(
        emoteId: String,
        subscriptionSummaries: List<EmoteCardQuery.SubscriptionSummary>?
    ): SubscriptionProductTier {
        return if (subscriptionSummaries == null) {
            SubscriptionProductTier.UNKNOWN // Indicate unknown tier
        } else {
            if (checkIfSubscriptionTierContainsEmote(
                    subscriptionSummaries,
                    SubscriptionSummaryTier.TIER_1,
                    emoteId
                )
            ) {
                SubscriptionProductTier.TIER_1
            } else if (checkIfSubscriptionTierContainsEmote(
                    subscriptionSummaries,
                    SubscriptionSummaryTier.TIER_2,
                    emoteId
                )
            ) {
                SubscriptionProductTier.TIER_2
            } else if (checkIfSubscriptionTierContainsEmote(
                    subscriptionSummaries,
                    SubscriptionSummaryTier.TIER_3,
                    emoteId
                )
            ) {
                SubscriptionProductTier.TIER_3
            } else {
                SubscriptionProductTier.UNKNOWN
            }
        }
    }

    private fun checkIfSubscriptionTierContainsEmote(
        subscriptionSummaries: List<EmoteCardQuery.SubscriptionSummary>,
        tier: SubscriptionSummaryTier,
        emoteId: String
    ): Boolean {
        // Only the first summary with the given tier is searched, and later summaries with the
        // same tier are ignored. Null emote entries never match, and a missing summary or emote
        // list counts as false.
        return subscriptionSummaries
            .firstOrNull { subSummary: EmoteCardQuery.SubscriptionSummary ->
                subSummary.tier == tier
            }
            ?.emotes
            ?.any { emote: EmoteCardQuery.Emote1? -> emote?.id == emoteId }
            ?: false
    }

    /**
     * An exact, case-sensitive match; a null type, as for an owner without a stream, counts as not
     * live.
     */
    private fun isChannelLive(streamType: String?): Boolean = streamType == "live"

    @VisibleForTesting
    internal fun getBitsTierUsageStatus(
        bitsThreshold: Int,
        self: EmoteCardQuery.Self?,
    ): BitsTierEmoteUsageStatus {
        // The three outcomes are checked in order, so an unlocked emote reports Unlocked whatever
        // bitsUntilUnlock holds.
        val bitsUntilUnlock = self?.numberOfBitsUntilUnlock
        return when {
            self?.isUnlocked == true -> {
                BitsTierEmoteUsageStatus.Unlocked(bitsTier = bitsThreshold)
            }
            // With a threshold of 1000, needing 400 more bits gives PartiallyUnlocked with
            // progress 400; needing 1000 or more, or having no value, falls through to Locked.
            bitsUntilUnlock != null && bitsUntilUnlock < bitsThreshold -> {
                BitsTierEmoteUsageStatus.PartiallyUnlocked(
                    bitsTier = bitsThreshold,
                    progress = bitsUntilUnlock
                )
            }
            else -> {
                BitsTierEmoteUsageStatus.Locked(bitsTier = bitsThreshold)
            }
        }
    }

    companion object {
        /**
         * Compared with the parsed setID of subscription emotes; a match makes the card
         * ChannelPoints.
         */
        private const val CHANNEL_POINTS_EMOTES_SET_ID = 300238151
        /**
         * Compared as a string with the owner's channelId; a match turns a subscription emote into
         * a LimitedTime card.
         */
        private const val QA_TW_PARTNER_ID = "139075904"
    }
}
