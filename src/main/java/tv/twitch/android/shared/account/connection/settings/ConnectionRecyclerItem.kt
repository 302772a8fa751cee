/*
 * Renders a ConnectionModel as a list row whose layout and buttons follow the model's connection
 * state. The adapter inflates account_connection_item and builds the view holder from the
 * generator. On each bind the holder copies the name, indicator text and icon into its views and
 * switches visibility between the connected and disconnected layouts. Clicks read the currently
 * bound item at click time, so a recycled holder acts on the model it now shows.
 */
package tv.twitch.android.shared.account.connection.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator

class ConnectionRecyclerItem constructor(private val model: ConnectionModel) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int {
        return R.layout.account_connection_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView ->
            ConnectionModelRecyclerItemViewHolder(itemView)
        }
    }

    class ConnectionModelRecyclerItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val thirdPartyName: TextView = itemView.findViewById(R.id.third_party_name)
        private val connectionIndicatorText: TextView = itemView.findViewById(R.id.connection_indicator_text)
        private val thirdPartyImage: ImageView = itemView.findViewById(R.id.third_party_image)
        private val connectButton: TextView = itemView.findViewById(R.id.connect_button)
        private val disconnectButton: TextView = itemView.findViewById(R.id.disconnect_button)
        private val connectionIndicatorImage: ImageView = itemView.findViewById(R.id.connection_indicator_image)

        init {
            // Only forward the click when it comes from the button matching the current connection state
            val clickListener = View.OnClickListener { v ->
                val bindingItem = getBindingDataItem(ConnectionRecyclerItem::class.java)
                // The item is looked up on each click rather than captured in init, because the
                // holder exists before any item is bound and is later rebound to others; with
                // nothing bound the click is dropped.
                bindingItem?.let {
                    // && binds tighter than ||, so this reads as (connected and Disconnect tapped)
                    // or (not connected and Connect tapped).
                    if (it.model.hasConnected && v.id == R.id.disconnect_button ||
                        !it.model.hasConnected && v.id == R.id.connect_button
                    ) {
                        it.model.onClickListener.onClick(v)
                    }
                }
            }
            connectButton.setOnClickListener(clickListener)
            disconnectButton.setOnClickListener(clickListener)
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, ConnectionRecyclerItem::class.java)?.let {
                thirdPartyName.text = it.model.thirdPartyName
                connectionIndicatorText.text = it.model.connectedIndicatorText
                // Both updates run on every bind because visibility left over from a previous item
                // would otherwise stay on the recycled views.
                updateThirdPartyImage(it.model)
                updateConnectionStatus(it.model)
            }
        }

        private fun updateThirdPartyImage(model: ConnectionModel) {
            if (model.thirdPartyImage != null) {
                thirdPartyImage.visibility = View.VISIBLE
                thirdPartyImage.setImageDrawable(model.thirdPartyImage)
            } else {
                // GONE rather than INVISIBLE, so the row gives up the icon's space.
                thirdPartyImage.visibility = View.GONE
            }
        }

        /**
         * Connected shows the indicator icon, indicator text and Disconnect and hides Connect; not
         * connected is the exact inverse, so one button is visible at a time.
         */
        private fun updateConnectionStatus(model: ConnectionModel) {
            if (model.hasConnected) {
                connectionIndicatorImage.visibility = View.VISIBLE
                connectionIndicatorText.visibility = View.VISIBLE
                connectButton.visibility = View.GONE
                disconnectButton.visibility = View.VISIBLE
            } else {
                connectionIndicatorImage.visibility = View.GONE
                connectionIndicatorText.visibility = View.GONE
                connectButton.visibility = View.VISIBLE
                disconnectButton.visibility = View.GONE
            }
        }
    }
}
