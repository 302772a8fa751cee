/*
 * Supplies a dismissible definitions card for the stream summary list. The item inflates
 * stream_summary_definitions_item, and its view holder wires the info button and the dismiss icon
 * to push events into the shared dispatcher, leaving all handling to whoever listens. The holder
 * binds no data, so its work happens once per holder in init. The item also reports a fixed
 * impression id and detail for tracking.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.adapteritems

import android.content.Context
import android.view.View
import android.widget.ImageView
import tv.twitch.android.core.TrackedImpressionItem
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.StreamSummaryAdapterBinder

class StreamSummaryDefinitionsAdapterItem(
    private val context: Context,
    private val eventDispatcher: EventDispatcher<StreamSummaryAdapterBinder.Event>
) : RecyclerAdapterItem, TrackedImpressionItem {

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each holder gets this item's context and dispatcher, so taps from any holder it creates
        // reach the same dispatcher.
        return ViewHolderGenerator { itemView ->
            StreamSummaryDefinitionViewHolder(itemView, context, eventDispatcher)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.stream_summary_definitions_item

    class StreamSummaryDefinitionViewHolder(
        private val view: View,
        private val context: Context,
        private val eventDispatcher: EventDispatcher<StreamSummaryAdapterBinder.Event>
    ) : AbstractTwitchRecyclerViewHolder(view) {

        /**
         * Listeners are set once at creation rather than on bind, because neither event carries
         * per-item data.
         */
        init {
            val definitionsButton: Button = view.findViewById(R.id.summary_definitions_info_button)
            definitionsButton.setOnClickListener {
                eventDispatcher.pushEvent(StreamSummaryAdapterBinder.Event.ShowSummaryDefinitionsClicked)
            }
            view.findViewById<ImageView>(R.id.summary_definitions_dismiss_button).setOnClickListener {
                eventDispatcher.pushEvent(StreamSummaryAdapterBinder.Event.DismissSummaryDefinitionsItemClicked)
            }

        }
        // Nothing to bind
    }

    /**
     * Every definitions card reports the same fixed tracking id and detail.
     */
    override fun trackingId(): String = "definition"
    override fun trackingDetails(): String = "data_displayed"
}
