/*
 * Binds one ranking row of the detailed leaderboard into its view holder. It shows either a podium
 * badge image or the numeric rank, then the contributor's name, contribution icon and amount. It
 * highlights the name when the row belongs to the current user and turns taps on the name into a
 * UsernameClicked event on the shared dispatcher. The layout id and holder generator supply the
 * holder that bindToViewHolder fills from the Ranking model.
 */
package tv.twitch.android.shared.leaderboards.pager

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.ui.kit.resources.R.color
import tv.twitch.android.shared.leaderboards.R.layout

class LeaderboardsDetailedRankRecyclerItem(
    activity: FragmentActivity,
    model: LeaderboardsDetailedRowModel.Ranking,
    private val eventDispatcher: EventDispatcher<LeaderboardsDetailedAdapterBinder.Event>
) : ModelRecyclerAdapterItem<LeaderboardsDetailedRowModel.Ranking>(activity, model) {

    /**
     * Does nothing unless the holder is a LeaderboardDetailedRankViewHolder, so a holder of
     * another type is left unbound.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is LeaderboardDetailedRankViewHolder) {
            // A podium badge URL replaces the rank number with the badge image; without one the
            // number shows instead, e.g. rank 4 with a null badge displays "4". Each branch sets
            // the visibility of both views, because a reused holder may still show the other
            // branch's state.
            model.podiumBadgeUrl?.let {
                viewHolder.rankIcon.setImageURL(it)
                viewHolder.rankIcon.visibility = View.VISIBLE
                viewHolder.rankNumber.visibility = View.GONE
            } ?: run {
                viewHolder.rankNumber.text = model.model.rank.toString()
                viewHolder.rankNumber.visibility = View.VISIBLE
                viewHolder.rankIcon.visibility = View.GONE
            }
            viewHolder.contributorUsername.text = model.model.displayName
            viewHolder.contributionQuantityIcon.setImageURL(model.model.quantityIconUrl)
            viewHolder.contributionAmount.text = model.model.quantity
            // The current user's name gets a pill background and its own text color. The else
            // branch clears the background and restores the normal color, so the highlight does
            // not carry over into a reused holder.
            if (model.model.isCurrentUser) {
                viewHolder.contributorUsername.setBackgroundResource(
                    R.drawable.bg_purple_pill
                )
                viewHolder.contributorUsername.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        color.hinted_grey_14
                    )
                )
            } else {
                viewHolder.contributorUsername.background = null
                viewHolder.contributorUsername.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.tag_text_color
                    )
                )
            }
            // The listener is set again on every bind and captures this item's model, so a reused
            // holder reports the user id and display name of the row it now shows.
            viewHolder.contributorUsername.setOnClickListener {
                eventDispatcher.pushEvent(
                    LeaderboardsDetailedAdapterBinder.Event.UsernameClicked(
                        model.model.userId,
                        model.model.displayName
                    )
                )
            }
        }
    }

    override fun getViewHolderResId(): Int = layout.leaderboards_detailed_rank_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> LeaderboardDetailedRankViewHolder(view) }
}
