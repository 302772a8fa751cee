/*
 * Supplies a list row whose only content is the current_drops_unavailable string, which is
 * resolved through the Context the item holds.
 */
package tv.twitch.android.feature.drops.campaign

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.drops.R
import tv.twitch.android.core.strings.R as StringsR

class EmptyActiveCampaignsRecyclerItem(private val context: Context) : RecyclerAdapterItem {

    class EmptyCampaignViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val errorText: TextView = itemView.findViewById(R.id.drops_unavailable)
    }

    /**
     * The as? cast leaves a holder of any other type unchanged instead of throwing a
     * ClassCastException. The string is read again from the stored Context on each bind.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? EmptyCampaignViewHolder)?.apply {
            errorText.text = context.getString(StringsR.string.current_drops_unavailable)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.empty_campaign_recycler_item
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { EmptyCampaignViewHolder(it) }
}
