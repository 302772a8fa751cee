/*
 * Drives TheatreOverlaySubscribeButtonDisplayTriggersFetcher with a fixed sequence of creator goal
 * events under the sub goal variant, and counts the display triggers it emits. The goals source
 * returns a finite Flowable in place of a live pub sub stream, so toList completes once all six
 * events are consumed. The chat provider throws if it is ever read, which shows that this variant
 * never looks at chat.
 */
package tv.twitch.android.shared.subscriptions.overlay

import androidx.test.core.app.ApplicationProvider
import io.reactivex.Flowable
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperiment
import tv.twitch.android.provider.experiments.helpers.TheatreOverlaySubscribeButtonExperimentVariants
import tv.twitch.android.shared.creator.goals.data.ICreatorGoalsDataSource
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalData
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalDataWrapper
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent
import tv.twitch.android.util.CoreDateUtil

@RunWith(RobolectricTestRunner::class)
class TheatreOverlaySubscribeButtonDisplayTriggersFetcherTest {
    /**
     * Every goal has the same id, type, state and name; only the current and target values change
     * from one event to the next.
     */
    private fun goal(current: Double, target: Double) =
        CreatorGoalDataWrapper(CreatorGoalData("goal", "SUBS", "ACTIVE", current, target, "goal"))

    // Under the sub goal variant, a new goal shows the button, and an update does only when it
    // crosses half or 90% of the target; achieved goals and empty targets never do.
    @Test
    fun subGoalVariantTriggersOnNewGoalsAndCrossedThresholds() {
        // Expected triggers: the created goal gives 1. Reaching 5 of 10, half, gives 2. Going on
        // to 6 of 10 crosses nothing new. Reaching 9 of 10, 90%, gives 3. The zero target and the
        // achieved goal add nothing, so the total is three.
        val events = listOf(
            CreatorGoalPubSubEvent.CreatorGoalCreated(goal(0.0, 10.0)),
            CreatorGoalPubSubEvent.CreatorGoalUpdated(goal(5.0, 10.0)),
            CreatorGoalPubSubEvent.CreatorGoalUpdated(goal(6.0, 10.0)),
            CreatorGoalPubSubEvent.CreatorGoalUpdated(goal(9.0, 10.0)),
            CreatorGoalPubSubEvent.CreatorGoalUpdated(goal(3.0, 0.0)),
            CreatorGoalPubSubEvent.CreatorGoalAchieved(goal(10.0, 10.0))
        )
        // The anonymous goals source ignores the channel id and replays the same events on each
        // subscription.
        val goals = object : ICreatorGoalsDataSource {
            override fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int): Flowable<CreatorGoalPubSubEvent> =
                Flowable.fromIterable(events)
        }
        val experiment = object : TheatreOverlaySubscribeButtonExperiment {
            override fun isExperimentEnabled() = true
            override fun getCurrentExperimentVariant() = TheatreOverlaySubscribeButtonExperimentVariants.SUB_GOAL_STARTED_OR_UPDATED
        }
        // The account manager and date util are real instances built on the Robolectric
        // application. Calling get() on the Provider throws, so any chat lookup fails the test.
        val fetcher = TheatreOverlaySubscribeButtonDisplayTriggersFetcher(
            Provider { error("chat is not read under this variant") },
            TwitchAccountManager(ApplicationProvider.getApplicationContext()),
            CoreDateUtil(),
            experiment,
            goals
        )

        assertEquals(3, fetcher.observeDisplayTriggers(12).toList().blockingGet().size)
    }
}
