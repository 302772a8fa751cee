/*
 * Turns one definition display model into a list row. The item names the row layout and supplies a
 * generator that wraps each inflated view in a holder. When the holder is bound, it copies the
 * model's title and definition into the layout's two text views.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.summarydefinitions

import android.content.Context
import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.principles.typography.Body
import tv.twitch.android.core.ui.kit.principles.typography.TitleDefault
import tv.twitch.android.shared.creator.analytics.stream.summary.R
import tv.twitch.android.shared.creator.analytics.stream.summary.models.StreamSummaryDefinitionDisplayModel

class SummaryDefinitionsListAdapterItem(
    context: Context,
    stat: StreamSummaryDefinitionDisplayModel
) : ModelRecyclerAdapterItem<StreamSummaryDefinitionDisplayModel>(context, stat) {

    class StatisticViewHolder(private val view: View) : AbstractTwitchRecyclerViewHolder(view) {

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Items that are not model items leave the row untouched, while the model of a model
            // item is cast straight to the definition type below.
            val modelAdapterItem = item as? ModelRecyclerAdapterItem<*> ?: return
            itemView.findViewById<TitleDefault>(R.id.summary_definition_title).text =
                (modelAdapterItem.model as StreamSummaryDefinitionDisplayModel).title
            view.findViewById<Body>(R.id.summary_definition_description).text =
                (modelAdapterItem.model as StreamSummaryDefinitionDisplayModel).definition
            // The base binding runs only after both text views hold the new values.
            super.onBindDataItem(item)
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.stream_summary_definition_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // The adapter calls this for each view inflated from the layout above, so every row view
        // gets its own holder.
        return ViewHolderGenerator { view -> StatisticViewHolder(view) }
    }
}
