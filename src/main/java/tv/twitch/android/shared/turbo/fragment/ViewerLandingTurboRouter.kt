/*
 * Sends a user to the Turbo purchase flow by one of two paths. showTurboSubscription navigates to
 * a Turbo subscription destination. showTurboSubscriptionDialog first starts a Turbo commerce
 * tracking session, then asks the fragment router to show a subscription dialog under a fixed tag.
 */
package tv.twitch.android.shared.turbo.fragment

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData

class ViewerLandingTurboRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val navigator: Navigator,
    private val purchaseTracker: CommercePurchaseTracker
) : TurboRouter {

    /**
     * This path starts no tracking session, so callers that want one must start it themselves, as
     * TurboMenuItemHelper does.
     */
    override fun showTurboSubscription(fragmentActivity: FragmentActivity, screen: TurboPurchaseScreen) {
        navigator.navigateTo(fragmentActivity, NavigationDestination.TurboSubscription(screen))
    }

    override fun showTurboSubscriptionDialog(
            activity: FragmentActivity,
            turboPurchaseScreen: TurboPurchaseScreen,
            chatModeMetadata: ChatModeMetadata,
            screenName: String?
    ) {
        // The session has no channel id. The caller's screen name becomes the upsell session id,
        // so a null screenName leaves that id null.
        val sessionTrackingData =
            CommerceSessionTrackingData(
                productType = CommerceProductType.Turbo,
                source = turboPurchaseScreen,
                channelId = null,
                chatModeMetadata = chatModeMetadata,
                upsellSessionId = screenName
            )
        // Tracking starts before the dialog is built and handed to the router.
        purchaseTracker.startSessionTracking(sessionTrackingData, null)
        // Every dialog shown by this method uses the same tag string.
        fragmentRouter.showDialogFragmentIfEmpty(
                activity,
                TurboSubscriptionDialogFragment.create(turboPurchaseScreen),
                "TurboSubscriptionDialogFragment"
        )
    }
}
