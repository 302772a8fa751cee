/*
 * Hosts one bits info view inside a bottom sheet. bindViewForType builds the inner delegate for
 * the given type. bindView then swaps it into view_container, sets the matching title as both the
 * visible text and the accessibility pane title, and wires the close button to closeListener.
 * Padding is set once at construction and depends only on the tablet check, while margins depend
 * on orientation and are recomputed on each configuration change.
 */
package tv.twitch.android.shared.bits.infopanel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R.fraction
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.bits.BitsInfoBottomSheetFragment
import tv.twitch.android.shared.bits.R

class BitsBottomSheetViewDelegate(context: Context,
                                  root: View,
                                  private val experience: Experience = Experience.getInstance())
    : BaseViewDelegate(context, root) {

    private val viewContainer: ViewGroup = root.findViewById(R.id.view_container)
    private val titleText: TextView = root.findViewById(R.id.bottom_sheet_title)
    private val closeButton: View = root.findViewById(R.id.close_button)

    /**
     * Read only when the close button is clicked, so it may be assigned before or after a bind;
     * while it is null, a click does nothing.
     */
    var closeListener: (() -> Unit)? = null

    init {
        updateMargins()
        setPadding()
    }

    /**
     * Only margins are refreshed here, because only they depend on orientation.
     */
    override fun onConfigurationChanged() {
        updateMargins()
    }

    fun bindViewForType(type: BitsInfoBottomSheetFragment.Type) {
        val viewDelegate = when (type) {
            is BitsInfoBottomSheetFragment.Type.CampaignInfo -> {
                BitsCampaignInfoViewDelegate.createForBottomSheet(type.campaignInfo,
                        type.cheermoteUrl,
                        context)
            }
            BitsInfoBottomSheetFragment.Type.LearnMore -> {
                BitsLearnMoreViewDelegate.create(context)
            }
        }
        bindView(viewDelegate)
    }

    private fun bindView(viewDelegate: BaseViewDelegate) {
        val title = getTitleForBottomSheetViewDelegate(viewDelegate)

        // The pane title lets accessibility services announce the sheet by the same text as the
        // visible title.
        ViewCompat.setAccessibilityPaneTitle(contentView, title)
        titleText.text = title

        // Clearing first keeps the container to a single child when the sheet is rebound to
        // another type.
        viewContainer.removeAllViews()
        viewDelegate.removeFromParentAndAddTo(viewContainer)

        closeButton.setOnClickListener {
            closeListener?.invoke()
        }
    }

    /**
     * Any delegate other than campaign or promo info gets the learn-more title, which covers the
     * LearnMore type.
     */
    private fun getTitleForBottomSheetViewDelegate(viewDelegate: BaseViewDelegate) : String {
        return context.getString( when (viewDelegate) {
            is BitsCampaignInfoViewDelegate -> string.bits_campaign_title
            is BitsPromoInfoViewDelegate ->  string.bits_promo_title
            else -> string.bits_learn_more_title
        })
    }

    private fun setPadding() {
        val defaultTopBottomPadding = context.resources.getDimensionPixelSize(dimen.default_margin)
        val learnMoreBottomPadding = context.resources.getDimensionPixelSize(dimen.bits_learn_more_bottom_padding)

        val defaultLeftRightPadding = if (experience.isTablet) {
            context.resources.getDimensionPixelSize(dimen.bits_learn_more_side_padding_tablet)
        } else {
            context.resources.getDimensionPixelSize(dimen.default_margin)
        }

        viewContainer.setPadding(defaultLeftRightPadding,
                defaultTopBottomPadding,
                defaultLeftRightPadding,
                learnMoreBottomPadding)
    }

    private fun updateMargins() {
        val isPortraitMode = experience.isPortraitMode(context)
        val defaultTopBottomMargin = context.resources.getDimensionPixelSize(dimen.default_margin_double)

        val defaultLeftRightMargin = if (isPortraitMode) {
            context.resources.getDimensionPixelSize(dimen.bits_learn_more_side_margin)
        } else {
            // In landscape each side margin is a fraction of the screen width, with the width as
            // the base. If the fraction were 20%, a 2000 px wide screen would get 400 px on each
            // side.
            context.resources.getFraction(fraction.landscape_width_fraction,
                    context.resources.displayMetrics.widthPixels, 1).toInt()
        }

        // The container gets new FrameLayout params that fill the parent, inset by these margins
        // on all four sides.
        val parentLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
        parentLayoutParams.setMargins(defaultLeftRightMargin, defaultTopBottomMargin, defaultLeftRightMargin, defaultTopBottomMargin)

        viewContainer.layoutParams = parentLayoutParams
    }

    companion object {
        fun create(context: Context, parent: ViewGroup? = null)
            : BitsBottomSheetViewDelegate {
            // With a parent, inflate attaches the layout and returns the parent, so the
            // findViewById calls start from it; without a parent, the inflated layout itself
            // becomes the root.
            return BitsBottomSheetViewDelegate(context,
                    LayoutInflater.from(context).inflate(R.layout.bits_bottom_sheet_view,
                            parent,
                            true))
        }
    }
}
