/*
 * Opens the subscription purchase screens for a channel, choosing among an in-app product fragment
 * or dialog, a pager dialog, two gift dialogs, a browser landing page and an info dialog.
 * showSubscriptionDialog is the entry that picks a path from the flow reported by
 * SubscriptionFlowProvider and, for the Google flow, from the Meow subs experiment. Several paths
 * first start a purchase tracking session with a fresh random UUID and the button's string
 * resource, then hand a newly built fragment to the fragment router under a fixed tag. The
 * injected collaborators are the only state, and the class keeps none of its own between calls.
 */
package tv.twitch.android.shared.subscriptions

import android.os.Bundle
import java.util.UUID
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionChannelModel
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.provider.experiments.helpers.MeowSubsExperiment
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SubscriptionRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.gift.StandardGiftSubscriptionDialogFragment
import tv.twitch.android.shared.subscriptions.gift.meow.single_gifting.MeowStandardGiftSubscriptionDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionPagerDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductDialogConfig
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductDialogFragment
import tv.twitch.android.shared.subscriptions.iap.SubscriptionProductFragment
import tv.twitch.android.shared.subscriptions.web.SubscriptionInfoDialog

class SubscriptionRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val browserRouter: BrowserRouter,
    private val subscriptionFlowProvider: SubscriptionFlowProvider,
    private val purchaseTracker: CommercePurchaseTracker,
    private val meowSubsExperiment: MeowSubsExperiment
) : SubscriptionRouter {

    override fun showSubscriptionProductFragment(
        activity: FragmentActivity,
        channelId: Int,
        channelDisplayName: String,
        screen: SubscriptionScreen
    ) {
        // Arguments are built through the fragment's own createArgs and it is added as a regular
        // fragment rather than a dialog; no tracking session is started on this path.
        val extras = SubscriptionProductFragment.createArgs(channelId, channelDisplayName, screen)
        fragmentRouter.addOrRecreateFragment(
            activity,
            SubscriptionProductFragment(),
            "SubscriptionProductFragment",
            extras
        )
    }

    /**
     * Not part of the SubscriptionRouter interface; showSubscriptionDialog reaches it when the
     * Google flow is active and the Meow subs experiment is off.
     */
    fun showSubscriptionProductDialogFragment(
        activity: FragmentActivity,
        subscriptionChannelModel: SubscriptionChannelModel,
        screen: SubscriptionScreen,
        isEligible: Boolean,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Tracking is started before the dialog is requested, recording the channel id, the
        // caller's eligibility and chat mode, tagged as a Subscriptions product.
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                UUID.randomUUID(),
                screen,
                CommerceProductType.Subscriptions,
                subscriptionChannelModel.id,
                isEligible,
                chatModeMetadata
            ),
            subscribeButtonTrackingMetadata.buttonStringRes
        )
        // The dialog is always configured with WithinSettings, whatever screen the caller passes
        // in.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            SubscriptionProductDialogFragment.create(
                subscriptionChannelModel.id,
                subscriptionChannelModel.displayName,
                screen,
                SubscriptionProductDialogConfig.WithinSettings
            ),
            "SubscriptionProductDialogFragment"
        )
    }

    override fun showSubscriptionPagerDialogFragment(
        activity: FragmentActivity,
        subscriptionChannelModel: SubscriptionChannelModel,
        pageType: SubscriptionPageType,
        screen: SubscriptionScreen,
        isEligible: Boolean,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Passes the whole channel model, page type and tracking metadata into the pager; unlike
        // the product dialog path, no purchase tracking session is started here.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            SubscriptionPagerDialogFragment.create(
                subscriptionChannelModel,
                pageType,
                subscribeButtonTrackingMetadata,
                screen,
                chatModeMetadata
            ),
            "SubscriptionPagerDialogFragment"
        )
    }

    override fun showStandardGiftSubscriptionDialogFragment(
        activity: FragmentActivity,
        channelId: Int,
        recipientUsername: String,
        recipientDisplayName: String,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Gift sessions are always tagged with the CHAT_USER_DIALOG screen and a null eligibility,
        // since this method takes no eligibility value.
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                UUID.randomUUID(),
                SubscriptionScreen.CHAT_USER_DIALOG,
                CommerceProductType.StandardGift,
                channelId,
                null,
                chatModeMetadata
            ),
            subscribeButtonTrackingMetadata.buttonStringRes
        )
        val fragment = StandardGiftSubscriptionDialogFragment()
        // Arguments are set on the fresh fragment before it goes to the router; the Meow gift path
        // uses the same three keys.
        fragment.arguments = Bundle().apply {
            putInt("channelId", channelId)
            putString("loginUsername", recipientUsername)
            putString("displayName", recipientDisplayName)
        }
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            fragment,
            "StandardGiftSubscriptionDialogFragment"
        )
    }

    override fun showMeowStandardGiftingSubscriptionDialogFragment(
        activity: FragmentActivity,
        channelId: Int,
        recipientUsername: String,
        recipientDisplayName: String,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Tracking data and arguments are identical to the standard gift path; only the fragment
        // class and its tag differ.
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                UUID.randomUUID(),
                SubscriptionScreen.CHAT_USER_DIALOG,
                CommerceProductType.StandardGift,
                channelId,
                null,
                chatModeMetadata
            ),
            subscribeButtonTrackingMetadata.buttonStringRes
        )
        val fragment = MeowStandardGiftSubscriptionDialogFragment()
        fragment.arguments = Bundle().apply {
            putInt("channelId", channelId)
            putString("loginUsername", recipientUsername)
            putString("displayName", recipientDisplayName)
        }
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            fragment,
            "MeowStandardGiftSubscriptionDialogFragment"
        )
    }

    override fun showSubscriptionDialog(
        activity: FragmentActivity,
        subscriptionChannelModel: SubscriptionChannelModel,
        subscriptionScreen: SubscriptionScreen,
        isEligible: Boolean,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Example: with the Google flow and the experiment enabled, the pager opens on
        // SubscribePageType; with the experiment disabled, the tracked product dialog opens
        // instead.
        when (subscriptionFlowProvider.getSubscriptionFlow()) {
            SubscriptionFlow.Google -> {
                if (meowSubsExperiment.meowSubsEnabled()) {
                    showSubscriptionPagerDialogFragment(
                        activity,
                        subscriptionChannelModel,
                        SubscriptionPageType.SubscribePageType,
                        subscriptionScreen,
                        isEligible,
                        subscribeButtonTrackingMetadata,
                        chatModeMetadata
                    )
                } else {
                    showSubscriptionProductDialogFragment(
                        activity,
                        subscriptionChannelModel,
                        subscriptionScreen,
                        isEligible,
                        subscribeButtonTrackingMetadata,
                        chatModeMetadata
                    )
                }
            }
            SubscriptionFlow.Browser -> {
                // The browser path drops isEligible, because showSubscriptionsInBrowser records
                // eligibility as false itself.
                showSubscriptionsInBrowser(
                    activity,
                    subscriptionChannelModel,
                    subscriptionScreen,
                    subscribeButtonTrackingMetadata,
                    chatModeMetadata
                )
            }
            SubscriptionFlow.Amazon -> {
                // The Amazon path shows an info dialog on the activity's support fragment manager
                // with the Default referrer and starts no tracking session.
                SubscriptionInfoDialog.show(
                    subscriptionChannelModel,
                    isEligible,
                    SubscriptionInfoDialog.Referrer.Default,
                    activity.supportFragmentManager
                )
            }
            SubscriptionFlow.Unavailable -> {
                // Callers must check that a flow is available first, because Unavailable throws
                // IllegalStateException instead of showing anything.
                throw IllegalStateException("Attempting to start a subscription dialog when no available flow.")
            }
        }
    }

    override fun showSubscriptionsInBrowser(
        activity: FragmentActivity,
        subscriptionChannelModel: SubscriptionChannelModel,
        subscriptionScreen: SubscriptionScreen,
        subscribeButtonTrackingMetadata: SubscribeButtonTrackingMetadata,
        chatModeMetadata: ChatModeMetadata
    ) {
        // Eligibility is recorded as false on this path, as no eligibility value is passed in.
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                UUID.randomUUID(),
                subscriptionScreen,
                CommerceProductType.Subscriptions,
                subscriptionChannelModel.id,
                false,
                chatModeMetadata
            ),
            subscribeButtonTrackingMetadata.buttonStringRes
        )
        // The landing page URL is formatted from a string resource with the channel's name rather
        // than its numeric id.
        browserRouter.launchBrowserWithUrl(
            activity,
            activity.getString(R.string.subs_landing_page_url, subscriptionChannelModel.name),
            false
        )
    }
}
