/*
 * Shows the leaderboard's reset-time text as one list row. The layout id and generator give the
 * list a holder wrapping the reset_text view, and bindToViewHolder copies the model's resetTime
 * string into it unchanged.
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

class LeaderboardsTimePeriodRecyclerItem(
    activity: FragmentActivity,
    model: LeaderboardsDetailedRowModel.TimePeriod
) : ModelRecyclerAdapterItem<LeaderboardsDetailedRowModel.TimePeriod>(activity, model) {

    /**
     * Holders of any other type are left untouched.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is LeaderboardTimePeriodViewHolder) {
            viewHolder.resetText.text = model.resetTime
        }
    }

    override fun getViewHolderResId(): Int = R.layout.leaderboards_time_period_row_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> LeaderboardTimePeriodViewHolder(view) }

    class LeaderboardTimePeriodViewHolder(view: View) :
        AbstractTwitchRecyclerViewHolder(view) {

        /**
         * Looked up once when the holder is created, so each later bind only sets the text.
         */
        val resetText: TextView = view.findViewById<TextView>(R.id.reset_text)
    }
}
