/*
 * A list row with add-stream and more-options controls that push click events to the given
 * dispatcher. When the schedule is on vacation, the row is drawn at half opacity and both controls
 * lose their click listeners, so taps on them send no events.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.schedule.management.impl.R

class EditScheduleControlRecyclerItem(
    private val isOnVacation: Boolean,
    private val eventDispatcher: EventDispatcher<Event>
) : RecyclerAdapterItem {

    sealed class Event : ViewDelegateEvent {
        object OnAddStreamClicked : Event()
        object OnMoreOptionsClicked : Event()
    }

    /**
     * A holder of any other type fails the safe cast and is left unbound.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.let {
            it.root.alpha = if (isOnVacation) 0.5f else 1.0f
            // Listeners are cleared rather than left alone because a recycled holder may still
            // carry listeners from an earlier binding that was not on vacation.
            if (isOnVacation) {
                it.addStream.setOnClickListener(null)
                it.moreOptions.setOnClickListener(null)
            } else {
                it.addStream.setOnClickListener { eventDispatcher.pushEvent(Event.OnAddStreamClicked) }
                it.moreOptions.setOnClickListener { eventDispatcher.pushEvent(Event.OnMoreOptionsClicked) }
            }
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator(::ViewHolder)
    }

    override fun getViewHolderResId(): Int = R.layout.edit_schedule_controls_view

    /**
     * Looks up both controls once for each inflated row layout.
     */
    private class ViewHolder internal constructor(
        val root: View
    ) : AbstractTwitchRecyclerViewHolder(root) {
        val addStream: TextView = root.findViewById(R.id.edit_schedule_add_stream)
        val moreOptions: ImageView = root.findViewById(R.id.edit_schedule_more_options)
    }
}
