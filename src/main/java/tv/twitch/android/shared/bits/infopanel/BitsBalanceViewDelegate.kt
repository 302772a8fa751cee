/*
 * Fills the current-bits panel with two parts: a locale-formatted bits balance with an optional
 * image, and progress toward the next badge. That progress is shown as a count label, the current
 * and next badge images, and an overlay sized by percentDistance. create finds the root inside a
 * parent, and the configuration sets its background. Each bind sets visibility on its own views,
 * so a later call replaces earlier output, and clearView blanks both parts.
 */
package tv.twitch.android.shared.bits.infopanel

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.text.NumberFormat
import tv.twitch.android.app.core.setTextAndVisible
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.R.plurals
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.shared.bits.BitsViewDelegate
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NumberFormatUtil

/**
 * numberFormat defaults to the device locale's general number format and can be passed in to fix
 * the grouping style.
 */
class BitsBalanceViewDelegate(context: Context, root: View, bitsViewConfiguration: BitsViewDelegate.BitsViewConfiguration, private val numberFormat: NumberFormat = NumberFormat.getInstance())
    : BaseViewDelegate(context, root) {
    private val balanceText: TextView = root.findViewById(R.id.balance)
    private val badgeText: TextView = root.findViewById(R.id.badge_text)
    private val balanceImage: NetworkImageWidget = root.findViewById(R.id.balance_img)
    private val curBadgeImage: NetworkImageWidget = root.findViewById(R.id.cur_badge)
    private val nextBadgeImage: NetworkImageWidget = root.findViewById(R.id.next_badge)
    private val nextBadgeWrapper: View = root.findViewById(R.id.next_badge_wrapper)
    private val badgeDistanceOverlay: View = root.findViewById(R.id.badge_distance)

    init {
        root.setBackgroundResource(bitsViewConfiguration.bitsBalanceViewBackgroundRes)
    }

    /**
     * The your_bits string is filled with the formatted balance, for example 12345 as "12,345" in
     * a US locale, and it is parsed as HTML so its markup renders.
     */
    fun bindAndShowBalance(balance: Int, balanceImageUrl: String?) {
        balanceText.setTextAndVisible(
                Html.fromHtml(context.getString(string.your_bits, numberFormat.format(balance))))

        // The image stays hidden when no URL is given, so an image from an earlier bind does not
        // linger.
        var imgVisibility = View.GONE

        if (balanceImageUrl != null) {
            imgVisibility = View.VISIBLE
            balanceImage.setImageURL(balanceImageUrl)
        }

        balanceImage.visibility = imgVisibility
    }

    fun bindAndShowBadgeInfo(bitsBalanceModel: BitsBalanceModel) {
        // Everything is hidden first, so a model with no remaining distance or with missing URLs
        // leaves no views from an earlier bind showing.
        badgeText.visibility = View.GONE
        curBadgeImage.visibility = View.GONE
        nextBadgeImage.visibility = View.GONE
        badgeDistanceOverlay.visibility = View.GONE

        if (bitsBalanceModel.distanceToNextBadge <= 0) {
            return
        }

        // The plural form is chosen from the exact distance, while the number shown is an
        // abbreviated form of it.
        badgeText.setTextAndVisible(
                context.resources.getQuantityString(plurals.x_bits_to_badge_plural,
                        bitsBalanceModel.distanceToNextBadge,
                        NumberFormatUtil.api24PlusLocalizedAbbreviation(bitsBalanceModel.distanceToNextBadge.toLong())))

        bitsBalanceModel.currentBadgeImageUrl?.let {
            curBadgeImage.visibility = View.VISIBLE
            curBadgeImage.setImageURL(it)
        }

        bitsBalanceModel.nextBadgeImageUrl?.let {
            nextBadgeImage.visibility = View.VISIBLE
            badgeDistanceOverlay.visibility = View.VISIBLE
            nextBadgeImage.setImageURL(it)

            // The overlay width is the wrapper's current width times percentDistance, truncated. A
            // 200 px wrapper at 0.25 gives a 50 px overlay, which Gravity.RIGHT pins to the
            // wrapper's right edge.
            val wrapperWidth = nextBadgeWrapper.width
            val wrapperHeight = nextBadgeWrapper.height
            val newWidth = (wrapperWidth * bitsBalanceModel.percentDistance).toInt()
            val badgeDistanceOverlayParams = FrameLayout.LayoutParams(newWidth, wrapperHeight)
            badgeDistanceOverlayParams.gravity = Gravity.RIGHT
            badgeDistanceOverlay.layoutParams = badgeDistanceOverlayParams
        }
    }

    /**
     * Resets both texts and the balance image URL, then hides the texts and badge views until the
     * next bind.
     */
    fun clearView() {
        balanceText.text = null
        badgeText.text = null
        balanceImage.setImageURL(null)

        balanceText.visibility = View.GONE
        badgeText.visibility = View.GONE
        curBadgeImage.visibility = View.GONE
        nextBadgeImage.visibility = View.GONE
        badgeDistanceOverlay.visibility = View.GONE
    }

    companion object {
        /**
         * The delegate's root is the current_bits_container child of parent, not parent itself.
         */
        fun create(context: Context, parent: View, bitsViewConfiguration: BitsViewDelegate.BitsViewConfiguration): BitsBalanceViewDelegate {
            return BitsBalanceViewDelegate(context, parent.findViewById(R.id.current_bits_container), bitsViewConfiguration)
        }
    }
}
