/*
 * Shows the subscription product screen as a dialog anchored to the bottom of the window, sized to
 * full screen or to 80% of the screen height depending on the parcelled
 * SubscriptionProductDialogConfig. onCreate reads that config, binds the presenter to the injected
 * channel and reacts to its page events by dismissing or by opening Prime linking; onCreateView
 * then builds the view delegate and attaches it to the presenter. The stopSessionTracking flag
 * links the event handling to onStop, so leaving for Google Play or Prime linking keeps the
 * commerce session tracking running.
 */
package tv.twitch.android.shared.subscriptions.iap

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.primelinking.PrimeLinkingModel
import tv.twitch.android.routing.routers.PrimeLinkingRouter
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPageEvent
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SubscriptionProductDialogFragment : TwitchDaggerDialogFragment() {
    @Inject
    @field:Named
    lateinit var channelDisplayName: String

    @Inject
    @field:Named
    @JvmField
    var channelId: Int = 0

    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var presenter: SubscriptionProductPresenter

    @Inject
    lateinit var primeLinkingRouter: PrimeLinkingRouter

    @Inject
    lateinit var purchaseTracker: CommercePurchaseTracker

    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var urlSpanHelper: ISpanHelper

    @Inject
    lateinit var viewDelegateConfig: SubscriptionProductViewDelegate.Config

    /**
     * Starts true; once an external purchase or Prime linking event clears it, nothing sets it
     * back for this instance, so onStop skips stopping the tracking.
     */
    private var stopSessionTracking = true
    /**
     * Used when the arguments hold no config under the key read in onCreate.
     */
    private var subscriptionProductDialogConfig: SubscriptionProductDialogConfig = SubscriptionProductDialogConfig.WithinSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one written in create; a missing or null entry keeps the
        // WithinSettings default.
        requireArguments().getParcelable<SubscriptionProductDialogConfig>("subscriptionProductDialogConfig")?.let {
            subscriptionProductDialogConfig = it
        }

        // Replacing the injected config here works because onCreateView, which reads
        // viewDelegateConfig, runs after onCreate.
        if (subscriptionProductDialogConfig.isFullScreenOnly) {
            viewDelegateConfig = SubscriptionProductViewDelegate.Config.Fullscreen(true)
        }

        presenter.bind(channelId, channelDisplayName)
        presenter.pageEventObserver().subscribe { event ->
            when (event) {
                SubscriptionPageEvent.DismissClicked -> dismiss()
                SubscriptionPageEvent.EnteringGooglePlayPurchaseFlow -> {
                    // The purchase continues externally on Google Play, so dismissing the dialog
                    // must not stop the commerce session tracking.
                    stopSessionTracking = false
                    dismiss()
                }
                is SubscriptionPageEvent.ConnectAmazonClicked -> {
                    // Cleared before navigating because navigateToPrimeLinking dismisses the
                    // dialog, which can lead to onStop checking this flag.
                    stopSessionTracking = false
                    navigateToPrimeLinking(event.product)
                }
                is SubscriptionPageEvent.CommunityGiftSubscriptionPurchased,
                is SubscriptionPageEvent.StandardGiftSubscriptionPurchased,
                is SubscriptionPageEvent.ProcessAndroidPaymentSucceeded,
                is SubscriptionPageEvent.SubscriptionPurchased,
                SubscriptionPageEvent.PurchaseProcessingInitiated -> {
                    // Nothing to do here.
                }
            }
        }

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view when the fragment has no activity; otherwise the new delegate is
        // attached to the presenter and its content view becomes the fragment's view.
        return activity?.let { activity ->
            SubscriptionProductViewDelegate.createSubscriptionProductViewDelegate(
                activity,
                container,
                viewDelegateConfig,
                urlSpanHelper,
                transitionHelper
            ).also { viewDelegate ->
                presenter.attach(viewDelegate)
            }.contentView
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener repeats the resize through resizeDialog once the dialog is shown and an
            // activity is present.
            setOnShowListener(onShowListener)

            window?.run {
                setLayout(MATCH_PARENT, getDialogHeightPx())
                // The slide-up animation together with bottom gravity makes the dialog enter from
                // and rest on the bottom edge.
                attributes?.windowAnimations = R.style.SlideUpDialog
                setGravity(Gravity.BOTTOM)
            }

            setCanceledOnTouchOutside(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared when the user leaves for an external purchase or Prime linking flow,
        // in which case tracking has to continue.
        if (subscriptionProductDialogConfig.canStopCommerceSessionTracking && stopSessionTracking) {
            purchaseTracker.stopSessionTracking(CommercePurchaseTracker.ProductGroup.SubscriptionAndCommunityGift)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Screen height changes with rotation, so the 80% height is recomputed.
        resizeDialog()
    }

    private fun resizeDialog() {
        activity?.let { resizeDialog(MATCH_PARENT, getDialogHeightPx(), 0) }
    }

    private fun getDialogHeightPx(): Int {
        // Uses either full screen as defined by match_parent, or 80% of the screen
        return if (subscriptionProductDialogConfig.isFullScreenOnly) {
            MATCH_PARENT
        } else {
            (Utility.dpToPixels(Utility.getScreenHeightInDP(context)) * .8).toInt()
        }
    }

    /**
     * Created with the fragment instance and installed in onCreateDialog; the activity check
     * guards against a show after detachment.
     */
    private val onShowListener = DialogInterface.OnShowListener {
        if (activity != null) {
            resizeDialog()
        }
    }

    private fun navigateToPrimeLinking(model: SubscriptionProductViewModel) {
        // The dialog is dismissed before the Prime linking activity is launched; when there is no
        // activity, only the dismissal happens.
        dismiss()
        activity?.let { activity ->
            primeLinkingRouter.showPrimeLinkingActivity(
                activity,
                PrimeLinkingModel(
                    channelId,
                    channelDisplayName,
                    model.primeSubscriptionOfferModel?.offerId,
                    model.model.id
                )
            )
        }
    }

    companion object {
        /**
         * Builds a fragment whose arguments carry the channel, screen and dialog config; of these,
         * this class reads back only the config entry, under the same key.
         */
        fun create(
            channelId: Int,
            channelDisplayName: String,
            screen: SubscriptionScreen,
            subscriptionProductDialogConfig: SubscriptionProductDialogConfig
        ): SubscriptionProductDialogFragment {
            return SubscriptionProductDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("channelId", channelId)
                    putString("channelName", channelDisplayName)
                    putParcelable("subscriptionScreen", screen)
                    putParcelable("subscriptionProductDialogConfig", subscriptionProductDialogConfig)
                }
            }
        }
    }
}
