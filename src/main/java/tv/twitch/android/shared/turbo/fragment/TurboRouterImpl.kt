/*
 * Routes to the Turbo purchase UI in one of two forms: a full-screen TurboSubscriptionFragment
 * handed to the fragment router, or a TurboSubscriptionDialogFragment bottom sheet. Both forms
 * pass the TurboPurchaseScreen under the "turboPurchaseScreen" bundle key.
 * TurboSubscriptionFragmentModule and the dialog's create method use the same key, so it must stay
 * identical in all of them. Only the dialog form starts commerce session tracking, and it does so
 * before the dialog is requested.
 */
package tv.twitch.android.shared.turbo.fragment

import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import javax.inject.Inject
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData

class TurboRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val purchaseTracker: CommercePurchaseTracker
) : TurboRouter {

    override fun showTurboSubscription(fragmentActivity: FragmentActivity, screen: TurboPurchaseScreen) {
        fragmentRouter.addOrReturnToFragment(
            fragmentActivity = fragmentActivity,
            fragment = TurboSubscriptionFragment(),
            fragmentTag = "TurboSubscriptionFragment",
            bundle = Bundle().apply { putParcelable("turboPurchaseScreen", screen) }
        )
    }

    override fun showTurboSubscriptionDialog(
        activity: FragmentActivity,
        turboPurchaseScreen: TurboPurchaseScreen,
        chatModeMetadata: ChatModeMetadata,
        upsellSessionId: String?
    ) {
        // Tracking starts before the dialog is requested, with Turbo as the product type and no
        // channel id. The dialog stops it through its presenter when it is cancelled or destroyed.
        purchaseTracker.startSessionTracking(
            CommerceSessionTrackingData(
                source = turboPurchaseScreen,
                productType = CommerceProductType.Turbo,
                channelId = null,
                chatModeMetadata = chatModeMetadata,
                upsellSessionId = upsellSessionId
            ),
            null
        )
        fragmentRouter.showDialogFragmentIfEmpty(
            activity = activity,
            dialogFragment = TurboSubscriptionDialogFragment.create(turboPurchaseScreen),
            fragmentTag = "TurboSubscriptionDialogFragment"
        )
    }
}
