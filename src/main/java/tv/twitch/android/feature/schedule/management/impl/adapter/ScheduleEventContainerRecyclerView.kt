/*
 * A list row showing a title, a subtitle and one child view for each schedule segment in its
 * Model. Each bind rebuilds the children: it creates a ScheduleEventViewDelegate per segment,
 * binds it with that segment and the vacation flag, and adds its contentView to the container.
 * Segment events go to the shared dispatcher. Vacation dims the whole row to half opacity.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.schedule.management.impl.R
import tv.twitch.android.models.profile.ScheduleSegmentItem

class ScheduleEventContainerRecyclerView(
    context: Context,
    model: Model,
    private val eventDispatcher: EventDispatcher<ScheduleSegmentEvent>,
    private val isOnVacation: Boolean
) : ModelRecyclerAdapterItem<ScheduleEventContainerRecyclerView.Model>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.let {
            it.root.alpha = if (isOnVacation) 0.5f else 1.0f
            it.title.text = model.title.getString(context)
            it.subtitle.text = model.subtitle.getString(context)

            // Clearing first matters because holders are recycled. Without it, a holder that
            // earlier showed 2 segments and is now bound to 3 would show 5 children.
            it.eventItemContainer.removeAllViews()
            // An empty segment list hides the container entirely instead of leaving an empty gap.
            if (model.segments.isEmpty()) {
                it.eventItemContainer.visibility = View.GONE
            } else {
                it.eventItemContainer.visibility = View.VISIBLE
                model.segments.forEach { segment ->
                    it.eventItemContainer.addView(
                        ScheduleEventViewDelegate(context, eventDispatcher)
                            .apply { bind(segment, isOnVacation) }
                            .contentView
                    )
                }
            }

        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator(::ViewHolder)
    }

    override fun getViewHolderResId(): Int = R.layout.schedule_event_container_recycler_item

    /**
     * Title and subtitle are resolved against the item's context only at bind time.
     */
    data class Model(
        val title: StringResource,
        val subtitle: StringResource,
        val segments: List<ScheduleSegmentItem>
    )

    class ViewHolder internal constructor(
        val root: View
    ) : AbstractTwitchRecyclerViewHolder(root) {
        val title: TextView = root.findViewById(R.id.schedule_event_container_title)
        val subtitle: TextView = root.findViewById(R.id.schedule_event_container_subtitle)
        val eventItemContainer: ViewGroup =
            root.findViewById(R.id.schedule_event_container_item_container)
    }
}
