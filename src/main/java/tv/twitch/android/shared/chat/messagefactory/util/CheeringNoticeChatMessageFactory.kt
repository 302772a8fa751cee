/*
 * Builds a chat list item for a cheering purchase notice from the sender's display name, an accent
 * color and the notice's amount. The item combines a notice config with a styled system message.
 * Highlighted notices get a special config with a coin icon and an annotated string with a colored
 * bold username and a bold amount. Other notices get a generic config and a plainly formatted
 * string. In both cases, the formatted price is then found in the finished text and wrapped in a
 * pill span whose style comes from the notice.
 */
package tv.twitch.android.shared.chat.messagefactory.util

import android.content.ContextWrapper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

import androidx.core.content.res.ResourcesCompat

import javax.inject.Inject

import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.primitives.PillSize
import tv.twitch.android.core.ui.kit.primitives.PillType
import tv.twitch.android.shared.chat.messagefactory.PillSpan
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeConfig
import tv.twitch.android.shared.chat.messagefactory.adapteritem.UserNoticeRecyclerItem
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class CheeringNoticeChatMessageFactory @Inject constructor(
    private val context: ContextWrapper
) {

    private val annotationSpanHelper: AnnotationSpanHelper = AnnotationSpanHelper(context)
    private val currencyDisplayHelper = CurrencyDisplayHelper()

    /**
     * The caller's systemMessage is passed through unchanged as the item's messageSpan, while the
     * notice text is generated here. A null tintColor switches to the theme accent color.
     */
    fun createCheeringMessageItem(notice: CheeringExplicitPurchaseNotice, tintColor: Int?, systemMessage: Spanned?): UserNoticeRecyclerItem {
        val formattedUsername = DisplayNameFormatter.internationalizedDisplayName(
            context,
            notice.chatMessageInfo.userInfo.displayName,
            notice.chatMessageInfo.userInfo.userName
        )
        // This one color tints both the highlighted config and the username annotation, so the two
        // always match.
        val notificationColor = tintColor ?: ResourcesCompat.getColor(context.resources, R.color.special_user_notice_accent, context.theme)

        return UserNoticeRecyclerItem(
            userId = notice.chatMessageInfo.userInfo.userId,
            timeStampInSeconds = notice.chatMessageInfo.timestamp,
            messageSpan = systemMessage,
            noticeConfig = createUserNoticeConfigForCheeringNotice(notice.isHighlighted, notice.emoteId, notificationColor),
            systemMessageSpan = createSystemMessageSpan(notice, notificationColor, formattedUsername)
        )
    }

    private fun createSystemMessageSpan(notice: CheeringExplicitPurchaseNotice, tintColor: Int, formattedUsername: String): Spanned {
        val amount = notice.amount
        val currencyCode = notice.currencyCode
        // notice.exponent is passed as the minor units for the amount. The resulting string is
        // reused below to locate the pill's range, so the two must stay identical.
        val formattedCheeredPrice = currencyDisplayHelper.getFormattedPriceWithSymbol(amount, minorUnits = notice.exponent, currencyCode = currencyCode)
        val spannedString: Spannable = if (notice.isHighlighted) {
            val systemMessageArgMap = mapOf<String, AnnotationSpanArgType>(
                "username" to AnnotationSpanArgType.ForegroundColorBold(tintColor),
                "cheered" to AnnotationSpanArgType.Bold
            )
            annotationSpanHelper.createAnnotatedSpannable(
                StringsR.string.chat_user_notice_cheering_highlighted,
                systemMessageArgMap,
                formattedUsername,
                formattedCheeredPrice
            )
        } else {
            SpannableString(context.resources.getString(StringsR.string.chat_user_notice_cheering_generic, formattedUsername, formattedCheeredPrice))
        }

        // Matches enum names case-insensitively, so "alert" resolves to ALERT. Any value that
        // matches no name falls back to ALERT.
        val pillType = PillType.values().firstOrNull { it.name.equals(notice.pillType, ignoreCase = true) } ?: PillType.ALERT
        // Relies on the price text appearing verbatim in the resource string, and only its first
        // occurrence is wrapped.
        val priceSpanStartIndex = spannedString.indexOf(formattedCheeredPrice)
        val priceSpanEndIndex = priceSpanStartIndex + formattedCheeredPrice.length
        // With INCLUSIVE_EXCLUSIVE, text inserted at the price's start joins the pill, but text
        // appended after its end does not.
        spannedString.setSpan(PillSpan(context, pillType, PillSize.MEDIUM), priceSpanStartIndex, priceSpanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannedString
    }

    /**
     * The notice's emoteId is used as the icon in both branches. Only highlighted notices also get
     * the tint and the coin drawable.
     */
    private fun createUserNoticeConfigForCheeringNotice(isHighlighted: Boolean, iconUrl: String?, tintColor: Int): UserNoticeConfig {
        return if (isHighlighted) {
            UserNoticeConfig.SpecialNotice(tintColor, R.drawable.ic_coin, iconUrl)
        } else {
            UserNoticeConfig.GenericNotice(emoteIconId = iconUrl)
        }
    }
}
