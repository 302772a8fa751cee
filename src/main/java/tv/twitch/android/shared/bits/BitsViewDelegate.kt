/*
 * Every panel change goes through showSpendingInfo, showCampaign or showPromotion, which first
 * hide all info panels and then fill and show one, so at most one panel is visible. The spending
 * panel's contents are set by small action objects, one per show method, applied to it before it
 * is shown. The campaign and promotion panels are lazy, and the two created flags let hiding and
 * configuration changes skip them until they are first used. The spend-warning bar lives outside
 * this view and is driven here only through the timer methods.
 */
package tv.twitch.android.shared.bits

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.CheermoteAnimationType
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel
import tv.twitch.android.shared.bits.infopanel.BitsBalanceViewDelegate
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

/**
 * The bits panel of chat: the viewer's balance and badge progress, a loading indicator, and one
 * info panel at a time (the pending cheer and its errors, an active campaign, or a promotion).
 * The chat view hands its factory to the message input. The campaign and promotion panels are
 * made the first time they are shown.
 */
class BitsViewDelegate(
    context: Context,
    root: View,
    private val spendBitsWarningProgressBar: CountdownProgressBarWidget,
    bitsViewConfiguration: BitsViewConfiguration,
    val experience: Experience = Experience.getInstance()
) : BaseViewDelegate(context, root) {

    /**
     * DEFAULT shows the info panel's subtitle and learn-more link; BITS_BALANCE_ONLY, the
     * simplified cheering layout, leaves them out.
     */
    enum class BitsViewConfiguration(
        @DrawableRes val bitsBalanceViewBackgroundRes: Int,
        private val infoSubTitleVisible: Boolean,
        private val infoLearnMoreVisible: Boolean
    ) {
        /**
         * Arguments in order: balance background, subtitle visibility, learn-more visibility.
         */
        DEFAULT(R.drawable.background_body_with_bottom_divider, true, true),
        BITS_BALANCE_ONLY(R.drawable.bg_rounded, false, false);

        fun isInfoSubTitleVisible(): Boolean = infoSubTitleVisible

        fun isInfoLearnMoreVisible(): Boolean = infoLearnMoreVisible
    }

    /**
     * Public; the spending panel is added to it at construction.
     */
    val bitsInfoViewDelegateContainer: ViewGroup = root.findViewById(R.id.bits_info_panel_container)
    private val loadingIndicator: View = root.findViewById(R.id.loading_indicator)
    private val balanceViewDelegate = BitsBalanceViewDelegate.create(context, root, bitsViewConfiguration)
    /**
     * Created hidden and added to the container right away, so it always exists and hideInfoPanels
     * hides it without a check.
     */
    private val spendingInfoViewDelegate = BitsSpendingInfoViewDelegate.createHiddenAndAddToContainer(
        context,
        bitsInfoViewDelegateContainer,
        bitsViewConfiguration
    )
    /**
     * Reading either lazy property builds its panel, so other code reads them only after setting
     * the matching flag.
     */
    private val campaignInfoViewDelegate by lazy { CreateCampaignInfoViewDelegate(context, this).invoke() }
    private val promoInfoViewDelegate by lazy { CreatePromoInfoViewDelegate(context, this).invoke() }
    /**
     * Both start false and only ever become true, in showCampaign and showPromotion.
     */
    private var campaignInfoCreated = false
    private var promoInfoCreated = false

    fun setPendingSpendBitsVisible(isVisible: Boolean) {
        // Hides or shows the parent too; when the parent is missing or is not a View, only the
        // content view changes.
        contentView.visibilityForBoolean(isVisible)
        (contentView.parent as? View)?.visibilityForBoolean(isVisible)
    }

    fun setLoadingIndicatorVisible(isVisible: Boolean) {
        loadingIndicator.visibilityForBoolean(isVisible)
    }

    /**
     * The balance is shown with the static image of the plain cheer at that amount, where the
     * channel's cheermotes have one.
     */
    fun showBalance(balance: Int, cheermotesHelper: CheermotesHelper) {
        // For example, a balance of 250 passes the cheer prefix, the amount 250 and the Static
        // type.
        val imageUrl = cheermotesHelper.getBitsImageUrl(
            DEFAULT_CHEER_PREFIX,
            balance,
            CheermoteAnimationType.Static,
            context
        )
        balanceViewDelegate.bindAndShowBalance(balance, imageUrl)
    }

    fun setBadgeInfo(bitsBalanceModel: BitsBalanceModel) {
        balanceViewDelegate.bindAndShowBadgeInfo(bitsBalanceModel)
    }

    fun showTitleAndAboutIcon(aboutIconClickListener: () -> Unit) {
        showSpendingInfo(ShowTitleAndAboutIconAction(aboutIconClickListener))
    }

    fun showDefault(learnMoreClickListener: () -> Unit) {
        showSpendingInfo(ShowDefaultAction(learnMoreClickListener))
    }

    fun showErrorMessage(error: String) {
        showSpendingInfo(ShowErrorMessageAction(error))
    }

    fun showValidPendingCheer(pendingCheerModel: PendingCheerModel, cheermotesHelper: CheermotesHelper) {
        showSpendingInfo(ShowValidPendingCheerAction(pendingCheerModel, cheermotesHelper))
    }

    fun warnUserOfTransaction(
        channelDisplayName: String,
        pendingCheerModel: PendingCheerModel,
        cheermotesHelper: CheermotesHelper
    ) {
        showSpendingInfo(WarnUserOfTransactionAction(channelDisplayName, pendingCheerModel, cheermotesHelper))
    }

    fun showBalanceTooLowForCheer(
        errorMessage: String,
        numBitsNeededToCheer: Int,
        numBitsPendingCheer: Int,
        cheermotesHelper: CheermotesHelper
    ) {
        showSpendingInfo(
            ShowBalanceTooLowForCheerAction(errorMessage, numBitsNeededToCheer, numBitsPendingCheer, cheermotesHelper)
        )
    }

    /**
     * Binds the buy button of the panel shown now, without changing what the panel shows.
     */
    fun bindBuyButton(label: StringResource, isPromo: Boolean, onClickAction: () -> Unit) {
        // Applies the action straight to the spending panel: no panel is hidden and show is not
        // called.
        BindBuyButtonAction(label, isPromo, onClickAction).invoke(spendingInfoViewDelegate)
    }

    /**
     * The bottom sheet listener gets the cheermote's image url.
     */
    fun showCampaign(
        cheermotePrefix: String,
        campaign: CheermoteCampaign,
        cheermotesHelper: CheermotesHelper,
        bottomSheetRequestedListener: (String) -> Unit
    ) {
        // The url part of the thumbnail pair, with null turned into an empty string, read before
        // any panel changes.
        val cheermoteImageUrl = cheermotesHelper.getBitsThumbnailUrlAndColor(cheermotePrefix, context).first.orEmpty()
        hideInfoPanels()
        // Set before the lazy panel is read on the next line, so later hides and configuration
        // changes reach it.
        campaignInfoCreated = true
        ShowCampaignAction(campaign, cheermoteImageUrl, this, bottomSheetRequestedListener).invoke(campaignInfoViewDelegate)
        campaignInfoViewDelegate.show()
    }

    fun showPromotion(
        iapBundleModel: IapBundleModel,
        learnMoreClickListener: () -> Unit,
        buyButtonClickAction: (StringResource) -> Unit
    ) {
        hideInfoPanels()
        // Same order as showCampaign: the flag is set first, then the lazy panel is built and
        // filled.
        promoInfoCreated = true
        ShowPromotionAction(iapBundleModel, learnMoreClickListener, buyButtonClickAction, this).invoke(promoInfoViewDelegate)
        promoInfoViewDelegate.show()
    }

    fun showPendingCheerFailureSnackbar() {
        // Anchored to this panel's content view.
        Snackbar.make(contentView, R.string.bits_pending_cheer_failed, Snackbar.LENGTH_SHORT).show()
    }

    fun showBitsErrorToast() {
        Toast.makeText(context, R.string.error_fetching_bits_balance_and_products, Toast.LENGTH_SHORT).show()
    }

    /**
     * The warning bar counts down from full; leaving the window cancels it.
     */
    fun startBitsTimer(durationMs: Int, stepSizeMs: Int, listener: CountdownProgressBarWidget.Listener) {
        // Made visible before start, so the countdown is seen from its first step.
        spendBitsWarningProgressBar.visibility = View.VISIBLE
        spendBitsWarningProgressBar.start(durationMs, stepSizeMs, true, true, listener)
    }

    /**
     * Stops the countdown but leaves the bar visible; hideBitsTimer hides the bar without stopping
     * it.
     */
    fun cancelSpendBitsWarning() {
        spendBitsWarningProgressBar.cancel()
    }

    fun hideBitsTimer() {
        spendBitsWarningProgressBar.visibility = View.GONE
    }

    /**
     * Asks the bar itself, so no running state is kept here.
     */
    fun isRunningBitsTimer(): Boolean = spendBitsWarningProgressBar.isExecuting()

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        spendingInfoViewDelegate.onConfigurationChanged()
        // The flags stop a configuration change from building a panel that was never shown.
        if (campaignInfoCreated) campaignInfoViewDelegate.onConfigurationChanged()
        if (promoInfoCreated) promoInfoViewDelegate.onConfigurationChanged()
    }

    private fun showSpendingInfo(action: (BitsSpendingInfoViewDelegate) -> Unit) {
        hideInfoPanels()
        // The action fills the panel before show, so the panel appears with its new content.
        action(spendingInfoViewDelegate)
        spendingInfoViewDelegate.show()
    }

    private fun hideInfoPanels() {
        spendingInfoViewDelegate.hide()
        // The flag checks keep hiding from creating the lazy panels.
        if (campaignInfoCreated) campaignInfoViewDelegate.hide()
        if (promoInfoCreated) promoInfoViewDelegate.hide()
    }

    /**
     * Builds the panel inside the chat's bits container, with the chat's spend-warning bar.
     */
    class Factory(
        val context: Context,
        val parentView: ViewGroup,
        val spendBitsWarningProgressBar: CountdownProgressBarWidget
    ) {
        fun createViewDelegate(bitsViewConfiguration: BitsViewConfiguration): BitsViewDelegate {
            // Inflated without attaching and then added explicitly; each call adds one more panel
            // to parentView.
            val root = LayoutInflater.from(context).inflate(R.layout.pending_spend_bits_widget, parentView, false)
            parentView.addView(root)
            return BitsViewDelegate(context, root, spendBitsWarningProgressBar, bitsViewConfiguration)
        }
    }

    private companion object {
        /**
         * Prefix of the plain cheer, used for the balance image.
         */
        const val DEFAULT_CHEER_PREFIX = "cheer"
    }
}
