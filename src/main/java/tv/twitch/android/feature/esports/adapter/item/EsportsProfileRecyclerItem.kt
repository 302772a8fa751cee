/*
 * Shows one esports profile as a list row with an icon, title and subtitle, and reports taps on
 * it. The adapter inflates the layout named by getViewHolderResId and builds a ViewHolder through
 * the generator. It then calls bindToViewHolder, which fills the views from the model and installs
 * a click listener. Each tap pushes an OnProfileClicked event to the dispatcher, bundling the
 * profile node with the tracking and theatre providers given at construction. The item also
 * implements the tracking interface by forwarding each call to that same provider.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.pub.VerticalShelfContentNode
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

class EsportsProfileRecyclerItem(
    context: Context,
    model: EsportsProfileViewModel,
    private val trackingInfoProvider: VerticalTrackingInfoProvider,
    private val theatrePlayableProvider: TheatrePlayableProvider,
    private val eventDispatcher: EventDispatcher<Event>,
) : ModelRecyclerAdapterItem<EsportsProfileViewModel>(context, model),
    VerticalTrackingInfoProvider by trackingInfoProvider {
    override fun getViewHolderResId(): Int = R.layout.esports_live_pros_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return object : ViewHolderGenerator {
            override fun generateViewHolder(view: View): ViewHolder {
                return ViewHolder(view)
            }

        }
    }

    /**
     * The safe cast means a holder of any other type is silently left unbound rather than
     * throwing.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.apply {
            profileIcon.setImageURL(model.channelLogoUrl)
            profileTitle.text = model.title
            profileSubtitle.text = model.subtitle
            // Rebinding replaces the previous listener, so a recycled row reports only the model
            // it currently shows.
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time; it is
                // RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                eventDispatcher.pushEvent(
                    Event.OnProfileClicked(
                        model.profileNode,
                        adapterPosition,
                        trackingInfoProvider,
                        theatrePlayableProvider
                    )
                )
            }
        }
    }

    /**
     * Looks the three child views up once per holder, so each bind skips the view search.
     */
    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val profileIcon: NetworkImageWidget = root.findViewById(R.id.profile_icon)
        val profileTitle: TextView = root.findViewById(R.id.profile_title)
        val profileSubtitle: TextView = root.findViewById(R.id.profile_subtitle)
    }

    sealed class Event {
        data class OnProfileClicked(
            val profileModel: VerticalShelfContentNode.Profile,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val theatrePlayableProvider: TheatrePlayableProvider,
        ) : Event()
    }
}
