/*
 * Drives a bits spending panel inflated from a layout. Each state method (default, valid pending
 * cheer, submitting, balance too low, error) first calls clearView to hide every child view, then
 * shows and fills only the views that state uses. Cheer amounts are formatted with the injected
 * NumberFormat and coloured by placing tier-colour spans where the formatted numbers are found
 * inside the localized title. Because clearView also hides the buy button and promo text,
 * bindBuyButton has to run after the state method for them to stay visible.
 */
package tv.twitch.android.shared.bits

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.text.NumberFormat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.resources.R as RCommon
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class BitsSpendingInfoViewDelegate(
    context: Context,
    root: View,
    private val bitsViewConfiguration: BitsViewDelegate.BitsViewConfiguration,
    private val numberFormat: NumberFormat = NumberFormat.getInstance(),
    private val experience: Experience = Experience.getInstance(),
) : BaseViewDelegate(context, root) {

    private val title = root.findViewById<TextView>(R.id.bits_title)
    private val bitsImage = root.findViewById<NetworkImageWidget>(R.id.bits_img)
    private val subtitle = root.findViewById<TextView>(R.id.bits_subtitle)
    private val learnMore = root.findViewById<Button>(R.id.learn_more)
    private val promoText = root.findViewById<TextView>(R.id.promo_text)
    private val bitsButton = root.findViewById<Button>(R.id.bits_button)
    private val bitsAboutIcon = root.findViewById<ImageView>(R.id.bits_about_icon)
    private val bitsErrorIcon = root.findViewById<ImageView>(R.id.bits_error_icon)
    private val bitsErrorText = root.findViewById<TextView>(R.id.bits_error_msg)

    /**
     * Reads the image size dimension again and reapplies it, so a size that depends on the current
     * configuration takes effect without rebuilding the view.
     */
    override fun onConfigurationChanged() {
        setBitsImageSize()
    }

    companion object {

        fun createHiddenAndAddToContainer(
            context: Context,
            container: ViewGroup,
            bitsViewConfiguration: BitsViewDelegate.BitsViewConfiguration,
        ): BitsSpendingInfoViewDelegate {
            // Inflates with attachToRoot false so the container's layout params are applied, then
            // adds the view to the container explicitly.
            val view = LayoutInflater.from(context).inflate(R.layout.bits_spending_info_view, container, false)
            container.addView(view)
            // Starts hidden; the caller must call a state method and show the delegate before
            // anything appears.
            return BitsSpendingInfoViewDelegate(context, view, bitsViewConfiguration).apply { hide() }
        }
    }

    fun setErrorMessage(message: String) {
        clearView()
        bitsErrorIcon.visibility = View.VISIBLE
        bitsErrorText.setTextAndVisible(SpannableString(message))
    }

    /**
     * Shared by every title-only state: clears all views, then shows just the about icon and the
     * given title.
     */
    private fun setTitleTextAndAboutIcon(title: Spannable) {
        clearView()
        bitsAboutIcon.visibility = View.VISIBLE
        this.title.setTextAndVisible(title)
    }

    fun showTitleAndAboutIcon(aboutIconClickListener: () -> Unit) {
        setTitleTextAndAboutIcon(
            SpannableString(
                context.getString(StringsR.string.simplified_cheering_title),
            ),
        )
        // The listener is not reset by clearView, so it stays attached to the icon in later states
        // that show it.
        bitsAboutIcon.setOnClickListener { aboutIconClickListener.invoke() }
    }

    fun showDefault(learnMoreClickListener: () -> Unit) {
        clearView()
        // The subtitle and learn-more button are controlled only by the configuration; when a flag
        // is false, the view stays hidden and its text and listener are left unchanged.
        subtitle.visibilityForBoolean(bitsViewConfiguration.isInfoSubTitleVisible())
        if (bitsViewConfiguration.isInfoSubTitleVisible()) {
            subtitle.text = subtitle.context.getString(StringsR.string.bits_default_title)
        }

        learnMore.visibilityForBoolean(bitsViewConfiguration.isInfoLearnMoreVisible())
        if (bitsViewConfiguration.isInfoLearnMoreVisible()) {
            learnMore.text = learnMore.context.getString(StringsR.string.learn_more)
            learnMore.setOnClickListener { learnMoreClickListener.invoke() }
        }
        bitsAboutIcon.visibility = View.VISIBLE
        title.setTextAndVisible(context.getString(StringsR.string.simplified_cheering_title))
        // The accessibility announcement reads the default subtitle string, not the visible title
        // text.
        contentView.announceForAccessibility(context.getString(StringsR.string.bits_default_title))
    }

    fun showValidPendingCheer(
        pendingCheerModel: PendingCheerModel,
        helper: CheermotesHelper,
    ) {
        clearView()
        // Only the first value of the bonus pair is used as the bonus count.
        val bonus = pendingCheerModel.getBonusBitsTotal().first
        showCheeringTitle(helper, pendingCheerModel.numBits, bonus)
    }

    fun showBalanceTooLowForCheer(
        errorMessage: String,
        bitsBalance: Int,
        tierAmount: Int,
        helper: CheermotesHelper,
    ) {
        // The balance is formatted the same way the message is expected to show it, for example
        // 1500 becomes "1,500" in an English locale. Only that exact text can receive the tier
        // colour.
        val buyMoreBits = numberFormat.format(bitsBalance)
        val tierColor = helper.getTierColorForBitsAmount(tierAmount)

        val spannable = when {
            // The colour is applied only when the tier has a colour and the message contains the
            // formatted balance; otherwise the message is shown plain.
            tierColor != null && errorMessage.contains(buyMoreBits) -> {
                // Colours only the first occurrence of the formatted balance.
                val startIndex = errorMessage.indexOf(buyMoreBits)
                val buyMoreBitsEndIndex = startIndex + buyMoreBits.length
                SpannableString(errorMessage).also {
                    it.setSpan(
                        ForegroundColorSpan(tierColor),
                        startIndex,
                        buyMoreBitsEndIndex,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                    )
                }
            }
            else -> SpannableString(errorMessage)
        }

        setTitleTextAndAboutIcon(spannable)
    }

    fun bindBuyButton(
        label: StringResource,
        showPromo: Boolean,
        onClickAction: () -> Unit,
    ) {
        val buyBits = label.getString(context)
        bitsButton.text = buyBits
        // An empty label from the string resource hides the button entirely.
        bitsButton.visibilityForBoolean(buyBits.isNotEmpty())
        bitsButton.setOnClickListener { onClickAction.invoke() }
        promoText.visibility = if (showPromo) View.VISIBLE else View.GONE
    }

    fun showSubmittingPendingCheer(
        displayName: String,
        pendingCheerModel: PendingCheerModel,
        helper: CheermotesHelper,
    ) {
        clearView()
        val bonus = pendingCheerModel.getBonusBitsTotal().first
        showCheeringTitle(helper, pendingCheerModel.numBits, bonus)
        val formattedNumBits = numberFormat.format(pendingCheerModel.numBits)
        // The plural form is chosen by numBits alone, so bonus bits do not affect it here, unlike
        // the title.
        subtitle.setTextAndVisible(
            context.resources.getQuantityString(
                StringsR.plurals.you_are_using_x_bits_plural,
                pendingCheerModel.numBits,
                formattedNumBits,
                displayName,
            ),
        )
    }

    /**
     * Changes visibility only; text, spans and click listeners from earlier states remain on the
     * views.
     */
    private fun clearView() {
        subtitle.visibility = View.GONE
        bitsImage.visibility = View.GONE
        learnMore.visibility = View.GONE
        promoText.visibility = View.GONE
        bitsButton.visibility = View.GONE
        bitsAboutIcon.visibility = View.GONE
        bitsErrorIcon.visibility = View.GONE
        bitsErrorText.visibility = View.GONE
        title.visibility = View.GONE
    }

    private fun showCheeringTitle(
        helper: CheermotesHelper,
        numBits: Int,
        bonusBits: Int,
    ) {
        val formattedNumBits = numberFormat.format(numBits)
        val hasBonus = bonusBits > 0

        val formattedBonus = numberFormat.format(bonusBits)
        // Example: 100 bits with a 10 bonus gives "100 + 10", and the plural quantity is 110. With
        // no bonus, the total is just "100".
        val total =
            if (hasBonus) {
                "$formattedNumBits + $formattedBonus"
            } else {
                formattedNumBits
            }
        val title =
            SpannableString(
                context.resources.getQuantityString(
                    StringsR.plurals.simplified_cheering_title_total,
                    numBits + bonusBits,
                    total,
                ),
            )

        // add color to the first string
        val pair = addForegroundColorSpan(helper, title, formattedNumBits, numBits)

        if (hasBonus) {
            // The search starts at the end of the first number, so with 10 bits plus a 10 bonus in
            // "10 + 10" the second span covers the bonus and not the first "10" again.
            addForegroundColorSpan(helper, title, formattedBonus, bonusBits, pair.second)
        }
        bitsAboutIcon.visibility = View.VISIBLE
        this.title.setTextAndVisible(title)
    }

    private fun addForegroundColorSpan(
        helper: CheermotesHelper,
        title: Spannable,
        string: String,
        numBits: Int,
        searchStartIndex: Int = 0,
    ): Pair<Int, Int> {
        // Falls back to twitch purple when the amount has no tier colour.
        val tierColor =
            helper.getTierColorForBitsAmount(numBits) ?: ContextCompat.getColor(
                context,
                RCommon.color.twitch_purple,
            )
        // Precondition: the string must appear in the title at or after searchStartIndex, because
        // the span range is built from the index found here.
        val countStartIndex = title.indexOf(string, searchStartIndex)
        val countEndIndex = countStartIndex + string.length
        title.setSpan(
            ForegroundColorSpan(tierColor),
            countStartIndex,
            countStartIndex + string.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        // Returns the start and exclusive end of the coloured range, so a later call can begin
        // searching after it.
        return Pair(countStartIndex, countEndIndex)
    }

    private fun setBitsImageSize() {
        val params = bitsImage.layoutParams
        // Width and height use the same dimension, so the image is always square.
        params.width = context.resources.getDimensionPixelSize(CoreR.dimen.bits_pending_image_size)
        params.height = context.resources.getDimensionPixelSize(CoreR.dimen.bits_pending_image_size)
        bitsImage.layoutParams = params
    }
}
