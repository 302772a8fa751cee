/*
 * Drives the aggregate story-insights panel of a bottom sheet by filling the views and
 * total-reactions rows from the presenter's State. It also wires the header and the reactions row
 * to two different outputs. Static row titles and icons are set once at construction, while each
 * render swaps between a loading spinner and the info block. Header taps become DismissClicked
 * view events, but total-reaction taps go to the shared bottom sheet event updater instead. The
 * list below shows nothing until setupListView hands it an adapter.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.ui.kit.resources.R as UiKitR
import tv.twitch.android.shared.creator.briefs.creator.info.banner.databinding.StoryInsightsBottomsheetAggregateBinding
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate.CreatorBriefsStoryInsightsBottomsheetAggregatePresenter.State
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.aggregate.CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate.ViewEvent
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list.CreatorBriefsStoryInsightsListAdapterBinder
import tv.twitch.android.shared.ui.elements.AnimationUtil
import tv.twitch.android.util.NumberFormatUtil

/**
 * bottomsheetEventUpdater is a stream shared beyond this delegate and is separate from this
 * delegate's own pushEvent channel.
 */
class CreatorBriefsStoryInsightsBottomsheetAggregateViewDelegate @Inject internal constructor(
    internal val binding: StoryInsightsBottomsheetAggregateBinding,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>,
) : RxViewDelegate<State, ViewEvent>(binding.root) {

    /**
     * Runs before recyclerView below is assigned, so it only works through binding directly.
     */
    init {
        binding.reactionsBottomsheetAggregate.setOnClickListener {
            // Do nothing but prevent clicks from hitting bottomsheet backdrop
        }
        binding.header.setOnClickListener {
            pushEvent(ViewEvent.DismissClicked)
        }
        setUpViewsRow()
        setUpTotalReactionsRow()
    }

    private val recyclerView: RecyclerView = binding.recyclerView

    /**
     * Every loaded state rewrites both counts and the reactions row's clickability, so a later
     * state fully replaces an earlier one. While not loaded, the info block is made INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    override fun render(state: State) {
        AnimationUtil.onPreDraw(binding.insightsInfo) {
            if (state.isLoaded) {
                binding.viewsRow.count.text = NumberFormatUtil.format(state.views)
                binding.totalReactionsRow.count.text = NumberFormatUtil.format(state.reactions)

                // Called on each loaded render so the row's tap behaviour follows the current
                // reaction count rather than the first one seen.
                maybeShowTotalReactionNames(state.showReactionNames, state.reactions)

                binding.loadingSpinner.visibility = View.INVISIBLE
                binding.insightsInfo.visibility = View.VISIBLE
            } else {
                binding.loadingSpinner.visibility = View.VISIBLE
                binding.insightsInfo.visibility = View.INVISIBLE
            }
        }
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
    }

    /**
     * The owner must call this before the list can show anything; each call creates a new
     * LinearLayoutManager.
     */
    fun setupListView(adapterBinder: CreatorBriefsStoryInsightsListAdapterBinder) {
        recyclerView.apply {
            adapter = adapterBinder.adapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setUpViewsRow() {
        binding.viewsRow.title.text = context.getString(R.string.creator_briefs_story_insights_views_row)
        binding.viewsRow.icon.setImageResource(UiKitR.drawable.visibility)
        binding.viewsRow.icon.drawable.setTint(
            ContextCompat.getColor(context, ResourcesR.color.text_alt_2)
        )
        binding.viewsRow.rightArrow.visibility = View.GONE
    }

    private fun setUpTotalReactionsRow() {
        binding.totalReactionsRow.title.text = context.getString(R.string.total_reactions)
        binding.totalReactionsRow.icon.visibility = View.GONE
    }

    /**
     * Picks one of three row states. With names enabled and, say, 5 reactions, the arrow shows and
     * a tap pushes TotalReactionRowClicked. With names enabled but 0 reactions, the arrow is
     * INVISIBLE so it keeps its space, and taps are disabled. With names disabled, the arrow is
     * GONE.
     */
    private fun maybeShowTotalReactionNames(showReactionNames: Boolean, reactionsCount: Int) {
        if (showReactionNames) {
            if (reactionsCount > 0) {
                binding.totalReactionsRow.rightArrow.visibility = View.VISIBLE
                binding.totalReactionsRow.storyInsightsRow.setOnClickListener {
                    bottomsheetEventUpdater.pushUpdate(
                        CreatorBriefsStoryInsightsBottomsheetEvent.TotalReactionRowClicked
                    )
                }
            } else {
                binding.totalReactionsRow.rightArrow.visibility = View.INVISIBLE
                binding.totalReactionsRow.storyInsightsRow.setOnClickListener(null)
                // On Android, clearing the listener does not reset clickability, so it is turned
                // off explicitly.
                binding.totalReactionsRow.storyInsightsRow.isClickable = false
            }
        } else {
            binding.totalReactionsRow.rightArrow.visibility = View.GONE
            binding.totalReactionsRow.storyInsightsRow.setOnClickListener(null)
            binding.totalReactionsRow.storyInsightsRow.isClickable = false
        }
    }
}
