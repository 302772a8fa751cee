/*
 * Shows one header view model as a recycler adapter item: it inflates the header layout and hands
 * each bind to the shared data binder. Minimum widths are updated before the content is bound, and
 * both calls use the condensed flag fixed at construction. Click events go to the dispatcher
 * passed in.
 */
package tv.twitch.android.shared.leaderboards.header

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.leaderboards.R

class LeaderboardsHeaderRecyclerItem(
    context: Context,
    viewModel: LeaderboardsHeaderItemViewModel,
    private val shouldShowCondensedLayout: Boolean,
    private val dataBinder: LeaderboardsHeaderDataBinder,
    private val eventDispatcher: EventDispatcher<LeaderboardsHeaderViewDelegate.Event>
) : ModelRecyclerAdapterItem<LeaderboardsHeaderItemViewModel>(context, viewModel) {

    /**
     * The safe cast means a holder of any other type is skipped and its view stays unbound.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? LeaderboardsHeaderItemViewHolder)?.let { vh ->
            dataBinder.updateRankMinWidth(
                context = context,
                binding = vh.headerViewBinding,
                isCondensed = shouldShowCondensedLayout
            )
            dataBinder.bindLeaderboardHeader(
                context = context,
                type = model.type,
                dataState = model.state,
                isCondensed = shouldShowCondensedLayout,
                binding = vh.headerViewBinding,
                eventDispatcher = eventDispatcher
            )
        }
    }

    override fun getViewHolderResId(): Int = R.layout.leaderboards_header_view

    /**
     * Builds LeaderboardsHeaderItemViewHolder from the inflated root, which is the type the safe
     * cast in bindToViewHolder expects.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { rootView -> LeaderboardsHeaderItemViewHolder(rootView) }
    }
}
