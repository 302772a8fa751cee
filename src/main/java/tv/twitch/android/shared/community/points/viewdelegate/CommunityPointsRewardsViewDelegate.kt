/*
 * Builds and drives the community points rewards screen: a header with the channel name, an
 * options button, an optional multiplier label, a container for a milestone streak tracker and a
 * section list of rewards. The companion factory inflates the container layout, creates the list
 * delegate inside it and passes both to the constructor. Callers then attach an adapter and an
 * impression tracker through setters that forward to the list delegate. Rendering Loading changes
 * only the list, while Loaded marks the list loaded and rebinds the header, the options click
 * handler and the multiplier label.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import javax.inject.Inject
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.R as CoreR
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.models.communitypoints.PointGainMultiplier
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListOrGridSpacingItemDecoration
import tv.twitch.android.shared.ui.elements.list.ListViewDelegateConfig
import tv.twitch.android.shared.ui.elements.list.ListViewState

class CommunityPointsRewardsViewDelegate @Inject constructor(
    context: Context,
    contentView: View,
    private val listViewDelegate: ContentListViewDelegate,
    private val communityPointsUtil: CommunityPointsUtil
) : RxViewDelegate<CommunityPointsRewardsViewDelegate.ViewState, CommunityPointsRewardsViewDelegate.ViewEvent>(context, contentView) {

    private val headerText = contentView.findViewById<TextView>(R.id.header_title)
    private val optionsButton = contentView.findViewById<ImageView>(R.id.reward_options)
    private val multiplierText = contentView.findViewById<TextView>(R.id.multiplier_text)

    /**
     * Public container for the streak tracker view group; nothing in this class renders into it.
     */
    val milestoneStreakTrackerContainer: ViewDelegateContainer = contentView.findViewById<ViewGroup>(R.id.copo_milestone_streak_tracker).toContainer()

    companion object {
        fun createRewardsViewDelegate(context: Context, communityPointsUtil: CommunityPointsUtil): CommunityPointsRewardsViewDelegate {
            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent and no attach, so the root is returned detached and
            // handed to the constructor as its content view.
            val root = inflater.inflate(R.layout.reward_layout_container, null, false)
            val container = root.findViewById<ViewGroup>(R.id.copo_rewards_list_container)
            // The list delegate gets a spacing decoration and a per-section span count strategy,
            // and is built against the rewards list container found in the inflated root.
            val listViewDelegate = ContentListViewDelegate.createCustom(
                inflater,
                container,
                ListViewDelegateConfig.custom(
                    ListOrGridSpacingItemDecoration(context),
                    spanCountStrategy = SpanCountStrategy.PerSection
                )
            ).also {
                // With nested scrolling off, the grid does not take part in nested scroll dispatch
                // with an enclosing scrolling parent.
                it.gridView.isNestedScrollingEnabled = false
                it.setGridViewId(ResourcesR.id.community_points_rewards_gridview)
                // Ends with the list view placed inside the rewards list container of the inflated
                // root.
                it.removeFromParentAndAddTo(container)
            }
            return CommunityPointsRewardsViewDelegate(context, root, listViewDelegate, communityPointsUtil)
        }
    }

    sealed class ViewState : ViewDelegateState {
        object Loading : ViewState()
        /**
         * When refreshLayout is true, render refreshes the list's layout manager before marking
         * the list loaded.
         */
        data class Loaded(
            val refreshLayout: Boolean,
            val multipliers: List<PointGainMultiplier>,
            val channelInfo: ChannelInfo
        ) : ViewState()
    }

    /**
     * Of these events, this class itself pushes only OptionClicked.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data class Clicked(val model: CommunityPointsReward) : ViewEvent()
        data class PredictionClicked(val predictionEvent: PredictionEvent) : ViewEvent()
        data class EarnDescriptionClicked(val model: CommunityPointsModel) : ViewEvent()
        data class  OptionClicked(val channelInfo: ChannelInfo) : ViewEvent()
        data class GoalClicked(val goal: Goal): ViewEvent()
    }

    override fun render(state: ViewState) {
        when (state) {
            is ViewState.Loading -> listViewDelegate.render(ListViewState.Loading)
            is ViewState.Loaded -> {
                if (state.refreshLayout) {
                    listViewDelegate.refreshLayoutManager()
                }
                listViewDelegate.render(ListViewState.Loaded)
                headerText.text = context.getString(CoreR.string.streamer_rewards_title, state.channelInfo.displayName)
                // The listener is replaced on every Loaded render, so a click reports the channel
                // info of the most recent Loaded state.
                optionsButton.setOnClickListener { eventDispatcher.pushEvent(ViewEvent.OptionClicked(state.channelInfo)) }
                // An empty multiplier list leaves the label's text and visibility unchanged, so a
                // label made visible by an earlier render stays visible with its old text.
                if(state.multipliers.isNotEmpty()) {
                    multiplierText.text = context.getString(
                        CoreR.string.multiplier_long,
                        communityPointsUtil.calculateMultiplier(state.multipliers).toString()
                    )
                    multiplierText.visibility = View.VISIBLE
                }
            }
        }
    }

    fun setAdapter(adapter: TwitchSectionAdapter) {
        listViewDelegate.setAdapter(adapter)
    }
    /**
     * The base handling runs first, then the list delegate gets the same configuration change.
     */
    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        listViewDelegate.onConfigurationChanged()
    }
    fun setImpressionTracker(impressionTracker: ImpressionTracker) {
        listViewDelegate.addImpressionTracker(impressionTracker)
    }
}
