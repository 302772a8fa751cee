/*
 * Binds a cheermote campaign into the campaign info layout, which is used in two ways: a hidden
 * panel inside the bits info container, and a standalone view for a bottom sheet. The two
 * factories pick the mode by passing true or false for doesLiveInBitsInfoContainer. Both modes
 * share bindCampaign for the logo, cheer image and subtitle. The container panel shows a title and
 * details links that open the bottom sheet, and it swaps its landscape and portrait groups on each
 * orientation change. The bottom-sheet view hides the title and shows bonus-bits progress instead.
 */
package tv.twitch.android.shared.bits.infopanel

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.shared.bits.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.strings.R as StringsR

/**
 * doesLiveInBitsInfoContainer decides whether orientation changes swap the landscape and portrait
 * groups. When it is false, drawViewsForOrientation does nothing and both groups keep the
 * visibility set in the layout.
 */
class BitsCampaignInfoViewDelegate(
    context: Context,
    root: View,
    private val doesLiveInBitsInfoContainer: Boolean,
    private val experience: Experience = Experience.getInstance()
) : BaseViewDelegate(context, root) {
    private val title = root.findViewById<TextView>(R.id.campaign_title)
    private val campaignLogo = root.findViewById<NetworkImageWidget>(R.id.campaign_logo)
    private val campaignCheer = root.findViewById<NetworkImageWidget>(R.id.campaign_cheer)
    private val subtitle = root.findViewById<TextView>(R.id.campaign_subtitle)
    private val bonusBitsContainer = root.findViewById<ViewGroup>(R.id.bonus_bits_container)
    private val bonusBitsProgressBar = root.findViewById<ProgressBar>(R.id.bonus_bits_progress)
    private val bonusBitsUsed = root.findViewById<TextView>(R.id.bonus_bits_used)
    private val bonusBitsTotal = root.findViewById<TextView>(R.id.bonus_bits_total)
    private val detailsPortait = root.findViewById<TextView>(R.id.campaign_details_portrait)
    private val detailsLandscape = root.findViewById<TextView>(R.id.campaign_details_landscape)
    private val phoneLandscapeViewGroup =
        root.findViewById<ViewGroup>(R.id.campaign_landscape_info_view)
    private val portraitViewGroup = root.findViewById<ViewGroup>(R.id.campaign_portrait_info_view)

    /**
     * Re-reads phone-landscape mode from Experience, so the panel follows a rotation without being
     * bound again.
     */
    override fun onConfigurationChanged() {
        drawViewsForOrientation(experience.isPhoneAndLandscapeMode(context))
    }

    /**
     * The title, campaign data and both details links are set before the orientation groups are
     * toggled. Bonus progress is not bound here, so bonusBitsContainer keeps whatever visibility
     * the layout gives it.
     */
    fun bindForInfoView(
        campaign: CheermoteCampaign,
        cheerUrl: String?,
        isPhoneLandscape: Boolean,
        bottomSheetRequestedListener: () -> Unit
    ) {
        title.visibility = View.VISIBLE
        title.text = context.getString(StringsR.string.bits_campaign_title)

        bindCampaign(campaign, cheerUrl)
        bindDetailsButtons(bottomSheetRequestedListener)
        drawViewsForOrientation(isPhoneLandscape)
    }

    /**
     * Only called by createForBottomSheet. The portrait details link is hidden because it would
     * open the bottom sheet that is already showing.
     */
    private fun bindForBottomSheet(campaign: CheermoteCampaign, cheerUrl: String?) {
        title.visibility = View.GONE
        detailsPortait.visibility = View.GONE
        bindCampaign(campaign, cheerUrl)
        bindBonusProgressInfo(campaign)
    }

    private fun bindBonusProgressInfo(campaign: CheermoteCampaign) {
        // The block runs only when both bitsTotal and bitsUsed are non-null. If either is null,
        // the container and progress bar are left untouched. Example: total 1000 and used 250 set
        // the bar to max 1000 and progress 250, which fills a quarter of it.
        NullableUtils.ifNotNull(
            campaign.bitsTotal,
            campaign.bitsUsed
        ) { bonusBitsTotal, bonusBitsUsed ->
            bonusBitsContainer.visibility = View.VISIBLE

            bonusBitsProgressBar.max = bonusBitsTotal
            bonusBitsProgressBar.progress = bonusBitsUsed
            // The "this." prefix is needed because the lambda parameters shadow the view fields
            // that have the same names.
            this.bonusBitsTotal.text =
                NumberFormatUtil.api24PlusLocalizedAbbreviation(bonusBitsTotal.toLong(), true)
            // The plural form is chosen from the raw used count, while the number shown is the
            // abbreviated form of that count.
            this.bonusBitsUsed.text =
                String.format(
                    context.resources.getQuantityString(
                        StringsR.plurals.bits_bonus_used,
                        bonusBitsUsed
                    ),
                    NumberFormatUtil.api24PlusLocalizedAbbreviation(
                        bonusBitsUsed.toLong(),
                        false
                    )
                )
        }
    }

    private fun bindCampaign(campaign: CheermoteCampaign, cheerUrl: String?) {
        campaignLogo.setImageURL(campaign.brandImageURL)
        campaignCheer.setImageURL(cheerUrl)
        // Only the first threshold is shown. matchedPercent is a fraction: 0.255 times 100 gives
        // 25.5, and toInt truncates that to 25. An empty threshold list hides the subtitle.
        subtitle.visibility = campaign.campaignThreshold.firstOrNull()?.let {
            subtitle.text = String.format(
                context.getString(StringsR.string.bits_campaign_subtitle),
                campaign.brandName,
                (it.matchedPercent * 100).toInt(),
                it.minimumBits
            )
            View.VISIBLE
        } ?: View.GONE
    }

    /**
     * Both links call the same listener. Only the portrait link is made visible here; the
     * landscape link appears only through its parent group.
     */
    private fun bindDetailsButtons(bottomSheetRequestedListener: () -> Unit) {
        detailsPortait.visibility = View.VISIBLE
        detailsPortait.setOnClickListener { bottomSheetRequestedListener() }
        detailsLandscape.setOnClickListener { bottomSheetRequestedListener() }
    }

    /**
     * The portrait group is shown exactly when the landscape group is hidden, so only one layout
     * is visible at a time.
     */
    private fun drawViewsForOrientation(isPhoneLandscape: Boolean) {
        if (doesLiveInBitsInfoContainer) {
            phoneLandscapeViewGroup.visibilityForBoolean(isPhoneLandscape)
            portraitViewGroup.visibilityForBoolean(!isPhoneLandscape)
        }
    }

    companion object {
        fun createHiddenAndAddToContainer(
            context: Context,
            container: ViewGroup
        ): BitsCampaignInfoViewDelegate {
            // The container is passed only for layout parameters. Because attachToRoot is false,
            // the view has to be added explicitly on the next line.
            val campaignView =
                LayoutInflater.from(context).inflate(
                    R.layout.bits_campaign_info_view,
                    container,
                    false
                )
            container.addView(campaignView)
            val viewDelegate = BitsCampaignInfoViewDelegate(context, campaignView, true)
            // The view starts hidden, so callers must bind it and then show it.
            viewDelegate.hide()
            return viewDelegate
        }

        /**
         * There is no parent, so layout parameters from the root element are not applied. The lint
         * suppression covers that choice.
         */
        @SuppressLint("InflateParams")
        fun createForBottomSheet(
            campaign: CheermoteCampaign,
            cheerUrl: String?,
            context: Context
        ): BitsCampaignInfoViewDelegate {
            val view =
                LayoutInflater.from(context).inflate(
                    R.layout.bits_campaign_info_view,
                    null,
                    false
                )
            val viewDelegate = BitsCampaignInfoViewDelegate(context, view, false)
            viewDelegate.bindForBottomSheet(campaign, cheerUrl)
            return viewDelegate
        }
    }
}
