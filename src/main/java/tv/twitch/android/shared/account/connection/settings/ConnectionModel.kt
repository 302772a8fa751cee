/*
 * Describes one third-party account connection row for a settings menu: display name, optional
 * icon, connected-state text and flag, and a click listener. It turns itself into a
 * ConnectionRecyclerItem for the menu adapter.
 */
package tv.twitch.android.shared.account.connection.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import tv.twitch.android.core.mvp.lifecycle.VisibilityProvider
import tv.twitch.android.shared.ui.menus.SettingActionListener
import tv.twitch.android.shared.ui.menus.core.MenuModel

class ConnectionModel(
    val thirdPartyName: String,
    val thirdPartyImage: Drawable?,
    val connectedIndicatorText: String,
    val hasConnected: Boolean,
    val onClickListener: View.OnClickListener,
) : MenuModel.SingleItemModel(thirdPartyName, null, null, thirdPartyImage, onClickListener) {
        /**
         * Context, listener and provider are ignored; the row's look and behaviour come only from
         * this model's fields.
         */
        override fun toRecyclerAdapterItem(
            context: Context,
            listener: SettingActionListener?,
            provider: VisibilityProvider?,
        ): ConnectionRecyclerItem {
            return ConnectionRecyclerItem(this)
        }
    }
