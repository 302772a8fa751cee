/*
 * Shows an in-app purchase bits bundle. An accent label appears for promos, and a buy button shows
 * the amount and price. Outside phone landscape, the title and description are shown, and the
 * description gets a clickable "learn more" link appended. Configuration changes re-evaluate only
 * the title and description visibility. The factory inflates the view, adds it to a container and
 * returns it hidden, ready for bindPromotion.
 */
package tv.twitch.android.shared.bits.infopanel

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.bits.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as StringsR

class BitsPromoInfoViewDelegate(
    context: Context,
    root: View,
    private val experience: Experience = Experience.getInstance()
) : BaseViewDelegate(context, root) {
    private val title = root.findViewById<TextView>(R.id.promo_title)
    private val description = root.findViewById<TextView>(R.id.promo_description)
    private val buyBitsButton = root.findViewById<TextView>(R.id.promo_bits_button)
    private val accentText = root.findViewById<TextView>(R.id.promo_accent_text)

    /**
     * This only toggles visibility. It does not add the learn-more link, so a panel first bound in
     * landscape has no link after rotating to portrait.
     */
    override fun onConfigurationChanged() {
        layoutForOrientation(experience.isPhoneAndLandscapeMode(context))
    }

    fun bindPromotion(
        iapBundleModel: IapBundleModel,
        learnMoreClickListener: () -> Unit,
        buyButtonClickAction: (StringResource) -> Unit,
        isPhoneLandscape: Boolean
    ) {
        layoutForOrientation(isPhoneLandscape)
        // The product title is always set, but it is visible only when the bundle is a promo.
        accentText.visibilityForBoolean(iapBundleModel.isPromo)
        accentText.text = iapBundleModel.product.localizedTitle
        // The link text is built from the description's current text, so each call appends another
        // "learn more" to whatever is already shown.
        if (!isPhoneLandscape) addLearnMoreSpannable(description, learnMoreClickListener)

        // The StringResource is kept rather than just its string, so the click action receives the
        // same resource that produced the button label.
        val buyPriceString = StringResource.fromStringId(
            StringsR.string.bits_buy_amount_and_price,
            iapBundleModel.bitsAmount,
            iapBundleModel.priceString
        )
        buyBitsButton.text = buyPriceString.getString(context)
        buyBitsButton.setOnClickListener { buyButtonClickAction(buyPriceString) }
    }

    private fun layoutForOrientation(isPhoneLandscape: Boolean) {
        title.visibilityForBoolean(!isPhoneLandscape)
        description.visibilityForBoolean(!isPhoneLandscape)
    }

    private fun addLearnMoreSpannable(view: TextView, learnMoreClickListener: () -> Unit) {
        val learnMore = context.getString(StringsR.string.bits_learn_more)
        // Example: the text "Get bits." plus the learn-more string "Learn More" gives "Get bits.
        // Learn More", which has length 20. innerSpan is then 10 and outerSpan is 20, so the spans
        // cover only the appended words and not the joining space.
        val learnMoreSpannableString = SpannableString("${view.text} $learnMore")
        val innerSpan = learnMoreSpannableString.length - learnMore.length
        val outerSpan = learnMoreSpannableString.length

        // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take on the styling, while
        // text added after its end does not.
        learnMoreSpannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ResourcesR.color.text_link)),
            innerSpan,
            outerSpan,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        learnMoreSpannableString.setSpan(
            TextAppearanceSpan(context, ResourcesR.style.SemiboldFont),
            innerSpan,
            outerSpan,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        learnMoreSpannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    learnMoreClickListener()
                }

                // Calls the default drawing and then turns off its underline, so the link is
                // marked only by color and weight.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, innerSpan, outerSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, taps would not reach the ClickableSpan and the learn-more
        // listener would never run.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = learnMoreSpannableString
    }

    companion object {
        fun createHiddenAndAddToContainer(
            context: Context,
            container: ViewGroup
        ): BitsPromoInfoViewDelegate {
            // The container supplies layout parameters. The view is then added manually and hidden
            // until it is bound.
            val promoView =
                LayoutInflater.from(
                    context
                ).inflate(R.layout.bits_promo_info_view, container, false)
            container.addView(promoView)
            val viewDelegate = BitsPromoInfoViewDelegate(context, promoView)
            viewDelegate.hide()
            return viewDelegate
        }
    }
}
