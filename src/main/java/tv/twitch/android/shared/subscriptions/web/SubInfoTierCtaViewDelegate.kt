/*
 * Renders one subscription tier's call-to-action block. It holds a title, an optional description,
 * an optional row of extra emote views and discount pricing when a promotion applies. It also
 * holds a buy button labelled with the price, a legal notice with a clickable terms-of-sale link,
 * a price disclaimer and a see-more button. bindCta fills all of these from its arguments in a
 * single pass. bindAndShowSeeMoreButton separately reveals the see-more button. Both panels create
 * and bind instances of this delegate.
 */
package tv.twitch.android.shared.subscriptions.web

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.subscriptions.models.gifts.PromotionModel
import tv.twitch.android.shared.subscriptions.models.web.SubEmoticon
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanArgType
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR

/**
 * annotationSpanHelper turns the legal notice resource into styled text with a clickable annotated
 * region.
 */
class SubInfoTierCtaViewDelegate(
    context: Context,
    root: View,
    private val annotationSpanHelper: AnnotationSpanHelper
) : BaseViewDelegate(context, root) {

    companion object {
        fun create(context: Context, container: ViewGroup?): SubInfoTierCtaViewDelegate {
            val rootView = LayoutInflater.from(context).inflate(
                R.layout.sub_tier_info_cta,
                container,
                false
            )

            val annotationSpanHelper = AnnotationSpanHelper(context)

            return SubInfoTierCtaViewDelegate(context, rootView, annotationSpanHelper)
        }
    }

    private val mTitle: TextView = root.findViewById(R.id.sub_tier_title)
    private val mDescription: TextView = root.findViewById(R.id.sub_tier_description)
    private val mDiscountContainer: View = root.findViewById(R.id.sub_tier_discount_info_container)
    private val mDiscountOriginalPrice: TextView = root.findViewById(R.id.sub_tier_discount_original_price)
    private val mDiscountOfferedPrice: TextView = root.findViewById(R.id.sub_tier_discount_offered_price)
    private val mBuyButton: TextView = root.findViewById(R.id.sub_tier_buy_button)
    private val mSeeMoreButton: TextView = root.findViewById(R.id.sub_tier_more_options_button)
    private val mExtraEmoteContainer: ViewGroup = root.findViewById(R.id.sub_tier_extra_emotes)
    private val termsOfService: TextView = root.findViewById(R.id.terms_of_service)
    private val priceDisclaimer: TextView = root.findViewById(R.id.price_disclaimer)

    fun bindCta(
        title: CharSequence,
        promotionModel: PromotionModel,
        onBuyButtonClick: () -> Unit,
        description: CharSequence?,
        filteredEmotes: List<SubEmoticon>?,
        showLegalNotice: Boolean,
        onTermsOfSaleClicked: (() -> Unit)?
    ) {
        mTitle.text = title
        // A null description leaves the view's existing text and visibility as they are; this
        // method only ever makes the description visible, never hides it.
        if (description != null) {
            mDescription.text = description
            mDescription.visibility = View.VISIBLE
        }
        // With emotes, the row is cleared and refilled so a rebind replaces rather than appends.
        // With null, the row is left untouched.
        if (filteredEmotes != null) {
            mExtraEmoteContainer.visibility = View.VISIBLE
            mExtraEmoteContainer.removeAllViews()
            for (emote in filteredEmotes) {
                val view = SubEmoteAdapterItem.generateBindedView(
                    context,
                    emote,
                    mExtraEmoteContainer
                )
                // Each emote view is forced square, with sides equal to the emote palette column
                // width.
                val emoteViewSize = view.context.resources.getDimensionPixelSize(CoreR.dimen.subscriber_emote_palette_column_width)
                view.layoutParams = ViewGroup.LayoutParams(emoteViewSize, emoteViewSize)
                mExtraEmoteContainer.addView(view)
            }
        }
        // Discount info is shown only for eligible promotions; otherwise the whole discount
        // container is hidden.
        if (promotionModel.isEligibleForDiscount) {
            mDiscountContainer.visibility = View.VISIBLE
            val oldPriceText = SpannableString(PriceUtils.priceToHumanString(promotionModel.oldPrice))
            // The strikethrough spans the full old-price string, from index 0 to its length.
            oldPriceText.setSpan(StrikethroughSpan(), 0, oldPriceText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mDiscountOriginalPrice.text = oldPriceText
            mDiscountOfferedPrice.text = context.resources.getString(
                StringsR.string.subscribe_for_money_discount,
                PriceUtils.priceToHumanString(promotionModel.newPrice)
            )
        } else {
            mDiscountContainer.visibility = View.GONE
        }
        // The buy button always shows newPrice, so without a discount newPrice acts as the regular
        // price.
        mBuyButton.text = PriceUtils.priceToHumanString(promotionModel.newPrice)
        mBuyButton.setOnClickListener { onBuyButtonClick() }

        // Only visibility depends on showLegalNotice; the notice text and its click span are built
        // on every bind, even when hidden.
        termsOfService.visibilityForBoolean(showLegalNotice)
        // LinkMovementMethod is what delivers taps to the clickable span inside the text view.
        termsOfService.movementMethod = LinkMovementMethod.getInstance()
        // The terms_of_sale_url annotation in the resource string becomes bold and clickable. A
        // tap invokes onTermsOfSaleClicked and does nothing when it is null.
        termsOfService.text = annotationSpanHelper.createAnnotatedSpannable(
            StringsR.string.subscription_legal_notice,
            mapOf(
                "terms_of_sale_url" to AnnotationSpanArgType.BoldClickable(
                    clickListener = { onTermsOfSaleClicked?.invoke() }
                )
            )
        )

        // The price disclaimer follows the same flag as the legal notice, so the two appear and
        // disappear together.
        priceDisclaimer.visibilityForBoolean(showLegalNotice)
    }

    fun bindAndShowSeeMoreButton(onClick: () -> Unit) {
        // This class has no method that hides the button again once it has been shown.
        mSeeMoreButton.visibility = View.VISIBLE
        mSeeMoreButton.setOnClickListener { onClick() }
    }
}
