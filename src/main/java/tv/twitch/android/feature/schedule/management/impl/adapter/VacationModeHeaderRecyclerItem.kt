/*
 * Header row for schedule management whose switch, shown on, lets the user end vacation mode;
 * switching it off pushes VacationModeTurnedOff to the header dispatcher.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.schedule.management.impl.R

class VacationModeHeaderRecyclerItem(
    private val eventDispatcher: EventDispatcher<ScheduleHeaderEvent>
) :
    RecyclerAdapterItem {


    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ViewHolder) {
            return
        }

        // The state is set before this bind's listener is attached, so it does not fire here; a
        // listener left from an earlier bind would only see true, which it ignores.
        viewHolder.toggle.isChecked = true
        viewHolder.toggle.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                eventDispatcher.pushEvent(ScheduleHeaderEvent.VacationModeTurnedOff)
            }
        }
    }

    override fun getViewHolderResId(): Int = R.layout.schedule_vacation_mode_header

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        ViewHolder(
            view
        )
    }

    class ViewHolder(container: View) : AbstractTwitchRecyclerViewHolder(container) {

        val toggle: SwitchCompat = container.findViewById(R.id.toggle)

    }
}
