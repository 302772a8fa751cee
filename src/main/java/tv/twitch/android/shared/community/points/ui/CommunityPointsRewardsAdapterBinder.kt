/*
 * Rebuilds the rewards list adapter from the current rewards, predictions, goals and
 * channel-points model. Each call clears every section and adds, in order, a single-column section
 * of predictions followed by goals, a grid section of rewards, and an earnings section when
 * earnings exist. Every item gets the same event dispatcher, so clicks from any section come out
 * of one stream exposed by getEventObserver.
 */
package tv.twitch.android.shared.community.points.ui

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject
import javax.inject.Provider

import kotlin.comparisons.compareBy

import tv.twitch.android.core.adapters.SpanCountStrategy
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.shared.community.points.util.CommunityPointsUtil
import tv.twitch.android.shared.community.points.util.PredictionUtil
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate.ViewEvent
import tv.twitch.android.shared.messageinput.pub.tray.Icon
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.util.CalendarProvider

/**
 * The adapter is public so the owner can attach it to a list. This class only fills it.
 */
class CommunityPointsRewardsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val rewardsAdapter: TwitchSectionAdapter,
    private val eventDispatcher: EventDispatcher<ViewEvent>,
    private val countdownProvider: Provider<CountdownTextPresenter>,
    private val calendarProvider: CalendarProvider,
    private val predictionUtil: PredictionUtil,
    private val communityPointsUtil: CommunityPointsUtil
) {

    /**
     * This is the stream that all items built in bind push their events into.
     */
    fun getEventObserver(): Flowable<ViewEvent> = eventDispatcher.eventObserver()

    fun bind(
        models: List<CommunityPointsReward>,
        communityPointsModel: CommunityPointsModel,
        predictionEvents: List<PredictionEvent>,
        goals: List<Goal>
    ) {
        // One icon is built per bind and shared by every reward item and the earnings section.
        val communityPointsIcon: Icon = communityPointsUtil.getCommunityPointsIcon(
            communityPointsModel.imageUrl
        )

        // Each reward item gets the same free-redeem flag from the model, which the item uses only
        // for April Fools rewards.
        val items = models.map { reward ->
            CommunityPointsRewardItem(
                activity,
                reward,
                communityPointsIcon,
                communityPointsModel.canRedeemRewardsForFree,
                eventDispatcher,
                communityPointsUtil
            )
        }

        // Predictions keep their input order and are placed before all goals in the shared
        // section.
        val predictionEventItems: Collection<PredictionEventItem> = predictionEvents.map { predictionEvent ->
            PredictionEventItem(
                activity,
                predictionEvent,
                eventDispatcher,
                countdownProvider,
                calendarProvider,
                communityPointsModel,
                predictionUtil,
                communityPointsUtil
            )
        }

        // Goals are sorted by status first, with end time breaking ties; for example, two goals
        // with equal status appear with the earlier endedAt first.
        val twitchGoalItems: Collection<GoalItem> = goals.map { twitchGoal ->
            GoalItem(
                activity,
                twitchGoal,
                eventDispatcher,
                countdownProvider,
                calendarProvider
            )
        }.sortedWith(
            compareBy(
                { it.model.status },
                { it.model.endedAt }
            )
        )

        // Clearing first makes each bind a full replacement; without it, repeated binds would
        // stack duplicate sections.
        rewardsAdapter.removeAllSections()

        // Predictions and goals are listed one per row.
        rewardsAdapter.addContentSection(
            PREDICTION_SECTION_KEY,
            predictionEventItems + twitchGoalItems,
            null,
            SpanCountStrategy.singleColumn
        )

        // Rewards are laid out in columns limited by the max item width dimension, so wider
        // screens fit more columns.
        rewardsAdapter.addContentSection(
            REWARD_SECTION_KEY,
            items,
            null,
            SpanCountStrategy.MaxItemWidth(R.dimen.community_points_rewards_max_width)
        )

        // When earnings are null, the earnings section is left out entirely.
        communityPointsModel.earnings?.let {
            rewardsAdapter.addSection(
                CommunityPointsEarningsSection(
                    activity,
                    communityPointsModel,
                    communityPointsIcon,
                    eventDispatcher,
                    communityPointsUtil
                )
            )
        }
    }

    companion object {
        /**
         * The keys name the two content sections inside the adapter.
         */
        private const val PREDICTION_SECTION_KEY = "PREDICTION_SECTION_KEY"
        private const val REWARD_SECTION_KEY = "REWARD_SECTION_KEY"
    }
}
