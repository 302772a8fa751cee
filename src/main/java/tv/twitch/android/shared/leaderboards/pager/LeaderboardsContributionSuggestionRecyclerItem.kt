/*
 * Defines the list row shown in place of rankings when a leaderboard has none, showing a badge
 * image and a text. The adapter inflates the layout named here, builds the nested holder through
 * the generator, and then calls the bind step with that holder.
 */
package tv.twitch.android.shared.leaderboards.pager

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.leaderboards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class LeaderboardsContributionSuggestionRecyclerItem(activity: FragmentActivity,
                                                     model: LeaderboardsDetailedRowModel.ContributionSuggestion)
    : ModelRecyclerAdapterItem<LeaderboardsDetailedRowModel.ContributionSuggestion>(activity, model) {

    override fun getViewHolderResId(): Int {
        return R.layout.leaderboards_contribution_suggestion_row_item
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Binding does nothing unless the holder is this row's own holder type, so a holder of any
        // other type is left unchanged.
        if (viewHolder is LeaderboardContributionSuggestionViewHolder) {
            viewHolder.rankIcon.setImageURL(model.podiumBadgeUrl)
            viewHolder.contributionSuggestionText.text = model.contributionSuggestionText
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // The nested holder looks up its views by id, so it only works with the layout returned
        // above.
        return ViewHolderGenerator { view -> LeaderboardContributionSuggestionViewHolder(view) }
    }

    class LeaderboardContributionSuggestionViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val rankIcon: NetworkImageWidget = view.findViewById(R.id.rank_icon)
        val contributionSuggestionText: TextView = view.findViewById(R.id.contribution_suggestion)
    }
}
