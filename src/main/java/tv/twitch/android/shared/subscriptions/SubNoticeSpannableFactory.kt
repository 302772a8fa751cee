/*
 * Builds styled chat text for subscription notices: purchases and resubs, single and multi-month
 * gifts, mass gifts, and sub extensions. A raw ChatSubscriptionNotice enters through
 * subNoticeSpannable, which dispatches on its type to a private overload. That overload runs the
 * matching injected parser and hands the parsed info to a public builder, which callers with
 * already-parsed info can also use directly. Each builder picks a string or plural resource from
 * the tier type, plan, sender count or month count, formats it with names and counts, and parses
 * the HTML result into spans. The gift and extension paths can return null when parsing or the
 * month lookup yields nothing.
 */
package tv.twitch.android.shared.subscriptions

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder

import javax.inject.Inject

import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.social.SubPlan
import tv.twitch.android.models.social.SubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.GiftSubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.MassGiftSubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.TierType
import tv.twitch.android.shared.subscriptions.parsers.GiftSubscriptionNoticeInfoParser
import tv.twitch.android.shared.subscriptions.parsers.SubscriptionNoticeInfoParser
import tv.twitch.android.util.toHtmlSpanned
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatSubscriptionNoticeType

/**
 * Keeps only the Context used for resource lookups and the two parsers, with no mutable state, so
 * its methods can be called in any order and repeatedly.
 */
class SubNoticeSpannableFactory @Inject constructor(
    private val context: Context,
    private val subscriptionNoticeParser: SubscriptionNoticeInfoParser,
    private val giftSubNoticeParser: GiftSubscriptionNoticeInfoParser
) {

    fun subNoticeSpannable(
        channelDisplayName: String,
        userDisplayName: String,
        subNotice: ChatSubscriptionNotice
    ): Spannable? {
        // Mass gifts, single gifts and extensions each get their own parsing. Every other notice
        // type goes through subscriptionNoticeParser and the purchase/resub builder. The return is
        // nullable only because the gift and extension paths can produce null, while the mass-gift
        // and purchase paths always return text.
        return when (subNotice.type) {
            ChatSubscriptionNoticeType.SubMassGift -> subMassGiftNoticeSpannable(
                userDisplayName,
                channelDisplayName,
                subNotice
            )
            ChatSubscriptionNoticeType.SubGift -> subGiftNoticeSpannable(userDisplayName, subNotice)
            ChatSubscriptionNoticeType.ExtendSub -> subExtendNoticeSpannable(
                userDisplayName,
                subNotice
            )
            else -> subPurchaseAndResubNoticeSpannable(
                userDisplayName,
                subscriptionNoticeParser.toSubscriptionNoticeInfo(subNotice)
            )
        }
    }

    /**
     * Branches first on tier type, then on senderCount. A count of exactly 1 picks the "first"
     * text, more than 1 picks the "multiple" text, which also prints the sender count, and zero or
     * a negative count falls through to the generic text. massGiftCount both selects the plural
     * form and is the second format argument. For example, a count of 5 picks the plural form for
     * 5 and prints 5 after the gifter's name.
     */
    fun subMassGiftNoticeSpannable(
        userDisplayName: String,
        channelDisplayName: String,
        giftNotice: MassGiftSubscriptionNoticeInfo
    ): Spannable {
        val str = when (giftNotice.tierType) {
            is TierType.Tierless -> {
                if (giftNotice.senderCount == 1) {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_first_notice_tierless_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        channelDisplayName
                    )
                } else if (giftNotice.senderCount > 1) {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_multiple_notice_tierless_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        channelDisplayName,
                        giftNotice.senderCount
                    )
                } else {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_generic_notice_tierless_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        channelDisplayName
                    )
                }
            }
            is TierType.Tiered -> {
                // The tiered variants take the same arguments as the tierless ones, with the tier
                // label inserted between the gift count and the channel name.
                if (giftNotice.senderCount == 1) {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_first_notice_tiered_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        giftNotice.tierType.tierString,
                        channelDisplayName
                    )
                } else if (giftNotice.senderCount > 1) {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_multiple_notice_tiered_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        giftNotice.tierType.tierString,
                        channelDisplayName,
                        giftNotice.senderCount
                    )
                } else {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_mass_gift_generic_notice_tiered_html,
                        giftNotice.massGiftCount,
                        userDisplayName,
                        giftNotice.massGiftCount,
                        giftNotice.tierType.tierString,
                        channelDisplayName
                    )
                }
            }
        }

        // The formatted resource is HTML, so it is parsed into spans and then wrapped in a
        // SpannableString to give callers a Spannable.
        return SpannableString(str.toHtmlSpanned())
    }

    /**
     * Adapter for raw notices. The parser receives the context and both display names, and its
     * result goes straight to the public overload without a null check, unlike the single-gift
     * path.
     */
    private fun subMassGiftNoticeSpannable(
        userDisplayName: String,
        channelDisplayName: String,
        notice: ChatSubscriptionNotice
    ): Spannable {
        return subMassGiftNoticeSpannable(
            userDisplayName,
            channelDisplayName,
            giftSubNoticeParser.parseMassGiftSubscriptionNoticeInfo(
                this.context,
                userDisplayName,
                channelDisplayName,
                notice
            )
        )
    }

    /**
     * Only a gift of more than one month takes the multi-month text. A value of 1, 0 or a negative
     * value gets the single-month text.
     */
    fun subGiftNoticeSpannable(giftNotice: GiftSubscriptionNoticeInfo): Spannable {
       return when {
            giftNotice.giftMonths > 1 -> subGiftMultiMonthText(giftNotice)
            else -> subGiftSingleMonthText(giftNotice)
        }
    }

    private fun subGiftNoticeSpannable(
        userDisplayName: String,
        noticeInfo: ChatSubscriptionNotice
    ): Spannable? {
        // When the parser returns null, no text is built and the caller receives null.
        return giftSubNoticeParser.parseGiftSubscriptionNoticeInfo(
            this.context,
            userDisplayName,
            noticeInfo
        )?.let { info ->
            subGiftNoticeSpannable(info)
        }
    }

    /**
     * Uses the sender count the same way as the mass-gift text, but the "first" and generic cases
     * use fixed strings rather than plurals, because no count is printed in them.
     */
    private fun subGiftSingleMonthText(
        giftNoticeInfo: GiftSubscriptionNoticeInfo
    ): Spannable {
        val str = when (giftNoticeInfo.tierType) {
            is TierType.Tierless -> {
                if (giftNoticeInfo.senderCount == 1) {
                    this.context.getString(
                        R.string.sub_single_gift_first_notice_tierless_html,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.recipientDisplayName
                    )
                } else if (giftNoticeInfo.senderCount > 1) {
                    // The plural is keyed on senderCount, which is also the last format argument.
                    // For example, 3 senders selects the plural form for 3 and prints 3.
                    this.context.resources.getQuantityString(
                        R.plurals.sub_single_gift_multiple_notice_tierless_html,
                        giftNoticeInfo.senderCount,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.recipientDisplayName,
                        giftNoticeInfo.senderCount
                    )
                } else {
                    this.context.getString(
                        R.string.sub_single_gift_notice_tierless_html,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.recipientDisplayName
                    )
                }
            }
            is TierType.Tiered -> {
                if (giftNoticeInfo.senderCount == 1) {
                    this.context.resources.getString(
                        R.string.sub_single_gift_first_notice_tiered_html,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.tierType.tierString,
                        giftNoticeInfo.recipientDisplayName
                    )
                } else if (giftNoticeInfo.senderCount > 1) {
                    this.context.resources.getQuantityString(
                        R.plurals.sub_single_gift_multiple_notice_tiered_html,
                        giftNoticeInfo.senderCount,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.tierType.tierString,
                        giftNoticeInfo.recipientDisplayName,
                        giftNoticeInfo.senderCount
                    )
                } else {
                    this.context.getString(
                        R.string.sub_single_gift_notice_tiered_html,
                        giftNoticeInfo.userDisplayName,
                        giftNoticeInfo.tierType.tierString,
                        giftNoticeInfo.recipientDisplayName
                    )
                }
            }
        }

        return SpannableString(str.toHtmlSpanned())
    }

    /**
     * Builds the text in two pieces: an HTML notice keyed on giftMonths, then an optional sender
     * suffix appended after it.
     */
    private fun subGiftMultiMonthText(
        giftNoticeInfo: GiftSubscriptionNoticeInfo
    ): Spannable {
        val spannableBuilder = SpannableStringBuilder()

        val noticeText = when (giftNoticeInfo.tierType) {
            is TierType.Tierless -> {
                // giftMonths selects the plural form and is printed after the gifter's name. For
                // example, 6 months picks the form for 6 and prints 6.
                this.context.resources.getQuantityString(
                    R.plurals.sub_multi_month_gift_notice_tierless_html,
                    giftNoticeInfo.giftMonths,
                    giftNoticeInfo.userDisplayName,
                    giftNoticeInfo.giftMonths,
                    giftNoticeInfo.recipientDisplayName
                )
            }
            is TierType.Tiered -> {
                this.context.resources.getQuantityString(
                    R.plurals.sub_multi_month_gift_notice_tiered_html,
                    giftNoticeInfo.giftMonths,
                    giftNoticeInfo.userDisplayName,
                    giftNoticeInfo.giftMonths,
                    giftNoticeInfo.tierType.tierString,
                    giftNoticeInfo.recipientDisplayName
                )
            }
        }

        spannableBuilder.append(noticeText.toHtmlSpanned())

        // A count of 0 adds no suffix, 1 adds the fixed "first" string, and any other value,
        // including negatives, uses the plural keyed on the count.
        val senderText = when (giftNoticeInfo.senderCount) {
            0 -> null
            1 -> this.context.getString(
                R.string.sub_gift_sender_count_first
            )
            else -> this.context.resources.getQuantityString(
                R.plurals.sub_gift_sender_count_multiple,
                giftNoticeInfo.senderCount,
                giftNoticeInfo.senderCount
            )
        }

        senderText?.let {
            // A single space separates the suffix from the notice. The suffix is appended as plain
            // text and is not parsed as HTML.
            spannableBuilder.append("${" "}${it}")
        }

        // The builder itself is returned, since SpannableStringBuilder already implements
        // Spannable.
        return spannableBuilder
    }

    /**
     * Chooses the text first by the info subtype (streak plus cumulative, cumulative only, or no
     * tenure) and then by plan.
     */
    fun subPurchaseAndResubNoticeSpannable(
        userDisplayName: String,
        subNoticeInfo: SubscriptionNoticeInfo
    ): Spannable {
        // The tier label is computed once up front and is used only in the Tier1000, Tier2000 and
        // Tier3000 branches below.
        val tierPlanString = tierString(subNoticeInfo.plan)

        val str = when (subNoticeInfo) {
            is SubscriptionNoticeInfo.StreakAndCumulativeSubNoticeInfo -> {
                // The streak phrase is formatted separately and embedded in the cumulative text,
                // so each count gets its own plural. For example, a 3-month streak with 10
                // cumulative months formats the streak phrase for 3, and the outer plural is keyed
                // on 10.
                val streakString = this.context.resources.getQuantityString(
                    R.plurals.sub_notice_streak,
                    subNoticeInfo.subStreakMonthCount,
                    subNoticeInfo.subStreakMonthCount
                )

                // Prime has its own wording, the three paid tiers add the tier label, and any
                // other plan value falls back to the tierless wording.
                when (subNoticeInfo.plan) {
                    SubPlan.Prime -> this.context.resources.getQuantityString(
                        R.plurals.sub_prime_cumulative_streak_notice_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        subNoticeInfo.subCumulativeMonthCount,
                        streakString
                    )
                    SubPlan.Tier1000, SubPlan.Tier2000, SubPlan.Tier3000 -> this.context.resources.getQuantityString(
                        R.plurals.sub_purchase_cumulative_streak_notice_tiered_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        tierPlanString,
                        subNoticeInfo.subCumulativeMonthCount,
                        streakString
                    )
                    else -> this.context.resources.getQuantityString(
                        R.plurals.sub_purchase_cumulative_streak_notice_tierless_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        subNoticeInfo.subCumulativeMonthCount,
                        streakString
                    )
                }
            }
            is SubscriptionNoticeInfo.CumulativeSubNoticeInfo -> {
                // Same plan split as above, with no streak phrase. The plural form is keyed on the
                // cumulative month count.
                when (subNoticeInfo.plan) {
                    SubPlan.Prime -> this.context.resources.getQuantityString(
                        R.plurals.sub_prime_cumulative_notice_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        subNoticeInfo.subCumulativeMonthCount
                    )
                    SubPlan.Tier1000, SubPlan.Tier2000, SubPlan.Tier3000 -> this.context.resources.getQuantityString(
                        R.plurals.sub_purchase_cumulative_notice_tiered_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        tierPlanString,
                        subNoticeInfo.subCumulativeMonthCount
                    )
                    else -> this.context.resources.getQuantityString(
                        R.plurals.sub_purchase_cumulative_notice_tierless_html,
                        subNoticeInfo.subCumulativeMonthCount,
                        userDisplayName,
                        subNoticeInfo.subCumulativeMonthCount
                    )
                }
            }
            is SubscriptionNoticeInfo.NoTenureSubNoticeInfo -> {
                // First-time subs print no month count, so these use plain strings instead of
                // plurals.
                when (subNoticeInfo.plan) {
                    SubPlan.Prime -> this.context.resources.getString(
                        R.string.sub_prime_first_notice_html,
                        userDisplayName
                    )
                    SubPlan.Tier1000, SubPlan.Tier2000, SubPlan.Tier3000 -> this.context.getString(
                        R.string.sub_purchase_first_notice_tiered_html,
                        userDisplayName,
                        tierPlanString
                    )
                    else -> this.context.getString(
                        R.string.sub_purchase_first_notice_tierless_html,
                        userDisplayName
                    )
                }
            }
        }
        return SpannableString(str.toHtmlSpanned())
    }

    /**
     * Returns null when the month number has no localized name, or when the plan does not map to a
     * Tiered tier type. The month lookup runs first, so an unknown month skips the tier check
     * entirely.
     */
    fun subExtendNoticeSpannable(userDisplayName: String, subPlan: SubPlan, monthNumber: Int): Spannable? {
        val monthName = DateUtil.monthNumberToLocalizedMonthName(monthNumber) ?: return null

        // Only tiered plans produce an extension notice.
        return (GiftSubscriptionNoticeInfoParser.tierType(subPlan, context) as? TierType.Tiered)?.let { tierType ->
            val noticeText =  this.context.getString(
                R.string.sub_extend_notice,
                userDisplayName,
                tierType.tierString,
                monthName
            )
            SpannableString(noticeText.toHtmlSpanned())
        }
    }

    private fun subExtendNoticeSpannable(userDisplayName: String, notice: ChatSubscriptionNotice): Spannable? {
        // Converts the notice's raw plan to a SubPlan and uses benefitEndMonth as the month number
        // for the extension text.
        return subExtendNoticeSpannable(userDisplayName, notice.plan.toSubPlan(), notice.benefitEndMonth)
    }

    /**
     * Maps the three paid tiers to their localized labels. Any other plan, including null, gets no
     * label text.
     */
    private fun tierString(plan: SubPlan?): String {
        return when (plan) {
            SubPlan.Tier1000 -> context.getString(R.string.tier_1)
            SubPlan.Tier2000 -> context.getString(R.string.tier_2)
            SubPlan.Tier3000 -> context.getString(R.string.tier_3)
            else -> ""
        }
    }
}
