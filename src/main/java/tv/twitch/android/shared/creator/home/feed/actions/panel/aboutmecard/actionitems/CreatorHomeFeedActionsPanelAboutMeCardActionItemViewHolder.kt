/*
 * Shows one action item row and reports taps on it. Binding sets the label and icon and shows
 * either the call-to-action view or the completed pill. The click listener is set once per holder
 * and pushes the model of whichever adapter item is bound at that moment to the dispatcher.
 */
package tv.twitch.android.shared.creator.home.feed.actions.panel.aboutmecard.actionitems

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.shared.creator.home.feed.actions.panel.R

class CreatorHomeFeedActionsPanelAboutMeCardActionItemViewHolder(
    view: View,
    private val selectedActionItemDispatcher: EventDispatcher<CreatorHomeFeedActionsPanelAboutMeCardActionItemModel>,
) : AbstractTwitchRecyclerViewHolder(view) {

    private val label: TextView = view.findViewById(R.id.label)
    private val icon: AppCompatImageView = view.findViewById(R.id.icon)
    private val cta: AppCompatImageView = view.findViewById(R.id.cta)
    private val pill: Pill = view.findViewById(R.id.pill)

    init {
        // The model is looked up when the click happens rather than captured here, so a recycled
        // holder reports the row it currently shows. A click with no bound item of this type sends
        // nothing.
        itemView.setOnClickListener { _ ->
            getBindingDataItem(CreatorHomeFeedActionsPanelAboutMeCardActionItemAdapterItem::class.java)?.let { adapterItem ->
                selectedActionItemDispatcher.pushEvent(adapterItem.model)
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        // If the item is not this adapter item type, the views keep whatever the previous binding
        // set.
        item
            .to(CreatorHomeFeedActionsPanelAboutMeCardActionItemAdapterItem::class.java)
            ?.model?.let { model ->
                label.text = model.label
                icon.setImageDrawable(model.icon)
                // Exactly one of cta and pill is visible: completed rows show the pill, and
                // incomplete rows show the cta.
                cta.visibility = if (model.isCompleted) View.GONE else View.VISIBLE
                pill.visibility = if (model.isCompleted) View.VISIBLE else View.GONE
            }
    }
}
