/*
 * Holds the view of one guest report row and shows the guest's name in it. A click pushes an
 * OnGuestClicked event for the currently bound item.
 */
package tv.twitch.android.feature.theatre.common

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.theatre.R

class ViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {

    private val reportGuestRow: TextView = itemView.findViewById(R.id.guest_text)

    /**
     * The listener looks up the bound item at click time, so a recycled row reports its current
     * model. When no UserReportModelRecyclerItem is bound, a click does nothing.
     */
    init {
        itemView.setOnClickListener {
            getBindingDataItem(UserReportModelRecyclerItem::class.java)?.let {
                it.eventDispatcher.pushEvent(
                    UserReportModelRecyclerItem.OnGuestClicked(
                        it.model
                    )
                )
            }
        }
    }

    /**
     * The row text comes from the report_username string with the model's display name filled in.
     * Any item that is not a report item leaves the previous text in place.
     */
    override fun onBindDataItem(item: RecyclerAdapterItem) {
        to(item, UserReportModelRecyclerItem::class.java)?.let {
            reportGuestRow.text =
                it.context.getString(StringsR.string.report_username, it.model.displayName)
        }
    }
}
