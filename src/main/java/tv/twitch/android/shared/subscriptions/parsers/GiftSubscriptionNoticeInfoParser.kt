/*
 * Turns chat subscription notices into display models for single gift subs and mass gifts,
 * resolving the recipient name, a localized tier label and the gift-month count. Both parse
 * methods share the companion helpers: tierType maps a plan to a tier label from string resources,
 * and giftMonths reads the month count from the raw message tags.
 */
package tv.twitch.android.shared.subscriptions.parsers

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.social.SubPlan
import tv.twitch.android.shared.subscriptions.models.GiftSubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.MassGiftSubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.TierType
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatSubscriptionNoticePlan

class GiftSubscriptionNoticeInfoParser @Inject constructor() {

    fun parseGiftSubscriptionNoticeInfo(
        context: Context,
        senderName: String?,
        subNotice: ChatSubscriptionNotice
    ): GiftSubscriptionNoticeInfo? {
        // A single gift needs a recipient name; when the formatter yields null from the
        // recipient's display and user names, nothing is built and the caller gets null.
        val recipientName = DisplayNameFormatter.nullableInternationalizedDisplayName(
            context,
            subNotice.recipient?.displayName,
            subNotice.recipient?.userName
        ) ?: return null
        return GiftSubscriptionNoticeInfo(
            senderName,
            recipientName,
            tierType(subNotice.plan, context),
            subNotice.senderCount,
            subNotice.giftMonths()
        )
    }

    fun parseMassGiftSubscriptionNoticeInfo(
        context: Context,
        senderName: String?,
        channelDisplayName: String,
        subNotice: ChatSubscriptionNotice
    ): MassGiftSubscriptionNoticeInfo {
        // Unlike the single-gift path this never returns null, and the channel name comes from the
        // caller rather than the notice.
        return MassGiftSubscriptionNoticeInfo(
                senderName,
                channelDisplayName,
                tierType(subNotice.plan, context),
                subNotice.senderCount,
                subNotice.massGiftCount
            )
    }

    companion object {
        fun ChatSubscriptionNotice.giftMonths(): Int {
            // A missing or non-numeric tag falls back to 0, so "3" gives 3 while "abc" or no tag
            // gives 0.
            return userMessage.messageTags["msg-param-gift-months"]?.toIntOrNull() ?: 0
        }

        /**
         * Only the three paid plan levels get a label, read from string resources on each call.
         */
        fun tierType(plan: ChatSubscriptionNoticePlan?, context: Context) = when (plan) {
            ChatSubscriptionNoticePlan.Sub1000 -> TierType.Tiered(
                context.getString(R.string.tier_1)
            )
            ChatSubscriptionNoticePlan.Sub2000 -> TierType.Tiered(
                context.getString(R.string.tier_2)
            )
            ChatSubscriptionNoticePlan.Sub3000 -> TierType.Tiered(
                context.getString(R.string.tier_3)
            )
            // Prime, unknown and absent plans all show without a tier label.
            ChatSubscriptionNoticePlan.Prime, ChatSubscriptionNoticePlan.Unknown, null -> TierType.Tierless
        }

        /**
         * Same mapping as the overload above, for the app's own plan type, with Other treated like
         * Unknown.
         */
        fun tierType(plan: SubPlan?, context: Context) = when (plan) {
            SubPlan.Tier1000 -> TierType.Tiered(
                context.getString(R.string.tier_1)
            )
            SubPlan.Tier2000 -> TierType.Tiered(
                context.getString(R.string.tier_2)
            )
            SubPlan.Tier3000 -> TierType.Tiered(
                context.getString(R.string.tier_3)
            )
            SubPlan.Prime, SubPlan.Other, null -> TierType.Tierless
        }
    }

}
