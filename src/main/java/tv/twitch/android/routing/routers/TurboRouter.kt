/*
 * Declares two Turbo purchase routes: a plain one keyed by screen, and a dialog that also takes
 * chat mode metadata and a nullable upsell session ID.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.commerce.TurboPurchaseScreen
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata

interface TurboRouter {
    fun showTurboSubscription(fragmentActivity: FragmentActivity, screen: TurboPurchaseScreen)

    fun showTurboSubscriptionDialog(activity: FragmentActivity, turboPurchaseScreen: TurboPurchaseScreen, chatModeMetadata: ChatModeMetadata, upsellSessionId: String?)
}
