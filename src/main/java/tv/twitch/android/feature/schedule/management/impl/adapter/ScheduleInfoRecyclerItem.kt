/*
 * Shows a dismissible info card in the schedule list, with a title and description resolved from
 * string resources. The adapter creates a ViewHolder through the generator for
 * schedule_info_recycler_item. bindToViewHolder fills its text views and wires the close button to
 * push CloseHeaderItem to the header event dispatcher.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.schedule.management.impl.R

class ScheduleInfoRecyclerItem(
    context: Context,
    model: Model,
    private val scheduleEventContainerEventDispatcher: EventDispatcher<ScheduleHeaderEvent>
) :
    ModelRecyclerAdapterItem<ScheduleInfoRecyclerItem.Model>(context, model) {

    data class Model(
        val titleStrRes: StringResource,
        val descStringRes: StringResource
    )

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        /**
         * Any other holder type is left untouched.
         */
        if (viewHolder !is ViewHolder) {
            return
        }

        viewHolder.titleText.text = model.titleStrRes.getString(context)
        viewHolder.descText.text = model.descStringRes.getString(context)

        viewHolder.closeButton.setOnClickListener {
            // The position is read when the button is tapped, not at bind time, so it matches the
            // card's place after earlier items move; RecyclerView gives NO_POSITION (-1) if the
            // holder is no longer in the adapter.
            scheduleEventContainerEventDispatcher.pushEvent(ScheduleHeaderEvent.CloseHeaderItem(
                viewHolder.absoluteAdapterPosition
            ))
        }
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        ViewHolder(
            view
        )
    }

    override fun getViewHolderResId(): Int = R.layout.schedule_info_recycler_item

    class ViewHolder(container: View) : AbstractTwitchRecyclerViewHolder(container) {

        val titleText: TextView = container.findViewById(R.id.info_title)
        val descText: TextView = container.findViewById(R.id.info_desc)
        val closeButton: View = container.findViewById(R.id.close_button)

    }
}
