/*
 * Wires the Turbo entry of an activity menu. prepareTurboMenuItem looks up the Turbo item and
 * shows it only when the user is in the on group of the Turbo binary experiment. When the item is
 * shown, it logs a ready event. It always installs a click listener on a found item. A click
 * starts a Turbo commerce session, logs the open, and routes to the Turbo subscription screen,
 * with the same screen name carried into the tracking and the purchase source.
 */
package tv.twitch.android.shared.turbo.menu

import android.view.Menu

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityMenuItemProvider
import tv.twitch.android.routing.routers.TurboRouter
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.subscriptions.CommerceProductType
import tv.twitch.android.shared.subscriptions.CommercePurchaseTracker
import tv.twitch.android.shared.subscriptions.CommerceSessionTrackingData

class TurboMenuItemHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val turboTracker: TurboTracker,
    private val turboRouter: TurboRouter,
    private val purchaseTracker: CommercePurchaseTracker,
    private val primaryFragmentActivityMenuItemProvider: PrimaryFragmentActivityMenuItemProvider,
    private val experimentHelper: ExperimentHelper,
) {

    /**
     * Must run before any click can be handled, since the listener is installed here. If the menu
     * has no Turbo item, the call does nothing.
     */
    fun prepareTurboMenuItem(menu: Menu, screenName: String) {
        val turboMenuItem = primaryFragmentActivityMenuItemProvider.findItem(
            menu,
            PrimaryFragmentActivityMenuItemProvider.Item.Turbo
        )

        turboMenuItem?.let { menuItem ->
            val isInTurboExperiment = experimentHelper.isInOnGroupForBinaryExperiment(Experiment.TURBO)
            // Visibility is set on every call, so an item can be shown or hidden again each time
            // the menu is prepared.
            menuItem.isVisible = isInTurboExperiment
            if (isInTurboExperiment) {
                // ButtonReady is logged only when the item is visible. The helper starts no
                // session at this point.
                turboTracker.trackMenuInteraction(TurboTracker.TurboMenuInteraction.ButtonReady, screenName)
            }
            // The listener is attached even when the item is hidden.
            menuItem.setOnMenuItemClickListener {
                onTurboMenuItemClicked(screenName)
            }
        }
    }

    /**
     * The session is started before OpenMenu is logged. TurboTracker adds the purchase tracker's
     * current Turbo session id to that event.
     */
    private fun onTurboMenuItemClicked(screenName: String): Boolean {
        val sessionTrackingData =
            CommerceSessionTrackingData(
                productType = CommerceProductType.Turbo,
                source = TurboPurchaseScreen.HOME_FRAGMENT(screenName),
                channelId = null,
                chatModeMetadata = ChatModeMetadata.NoChat
            )
        purchaseTracker.startSessionTracking(sessionTrackingData, null)
        turboTracker.trackMenuInteraction(TurboTracker.TurboMenuInteraction.OpenMenu, screenName)
        turboRouter.showTurboSubscription(activity, TurboPurchaseScreen.HOME_FRAGMENT(screenName))
        // Returning true reports the click as handled to the Android menu framework.
        return true
    }
}
