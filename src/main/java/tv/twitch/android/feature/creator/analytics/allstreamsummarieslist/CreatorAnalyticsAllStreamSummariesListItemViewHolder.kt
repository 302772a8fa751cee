/*
 * Shows one row's broadcast date and time interval, and reports taps on the row by pushing its
 * bound model into the shared dispatcher.
 */
package tv.twitch.android.feature.creator.analytics.allstreamsummarieslist

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.creator.analytics.R

class CreatorAnalyticsAllStreamSummariesListItemViewHolder(
    view: View,
    private val selectedItemDispatcher: EventDispatcher<CreatorAnalyticsAllStreamSummariesListItemModel>
) : AbstractTwitchRecyclerViewHolder(view) {

    private val broadcastDate: TextView = view.findViewById(R.id.broadcast_date)
    private val timeInterval: TextView = view.findViewById(R.id.time_interval)

    init {
        // The listener reads the bound item at tap time, so a recycled holder reports the model it
        // shows now. A tap with no bound adapter item of this type pushes nothing.
        itemView.setOnClickListener {
            val itemModel = getBindingDataItem<CreatorAnalyticsAllStreamSummariesListAdapterItem>()
            if (itemModel != null) {
                selectedItemDispatcher.pushEvent(itemModel.model)
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        val adapterItem = item.to<CreatorAnalyticsAllStreamSummariesListAdapterItem>()
        // If the item is not this adapter item type, the text views keep whatever they showed
        // before.
        adapterItem?.model?.let {
            broadcastDate.text = it.broadcastDate
            timeInterval.text = it.timeInterval
        }
    }
}
