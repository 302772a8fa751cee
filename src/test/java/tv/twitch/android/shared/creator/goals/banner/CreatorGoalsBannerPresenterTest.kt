/*
 * Wires CreatorGoalsBannerPresenter to three fakes and one real view delegate factory. A Proxy
 * CommunityHighlightUpdater records every pushed update. A Proxy IChatPropertiesProvider reports
 * broadcaster channel 42, and an ICreatorGoalsDataSource relays a PublishProcessor of goal pubsub
 * events. The tests emit goal events and read back the order of added and removed highlights. This
 * shows that banners are queued and shown one at a time, and that a goal without a banner is
 * skipped.
 */
package tv.twitch.android.shared.creator.goals.banner

import android.view.View
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.models.PartialChannelModel
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.creator.goals.CreatorGoalsExperiment
import tv.twitch.android.shared.creator.goals.data.ICreatorGoalsDataSource
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalData
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalDataWrapper
import tv.twitch.android.shared.creator.goals.pubsub.CreatorGoalPubSubEvent

@RunWith(RobolectricTestRunner::class)
class CreatorGoalsBannerPresenterTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val goalEvents = PublishProcessor.create<CreatorGoalPubSubEvent>()
    private val updates = mutableListOf<CommunityHighlightUpdate>()

    /**
     * pushEvent records the update and returns null for the Unit method, and isActiveHighlight
     * always answers false. Any other method gets Flowable.never, so those streams stay silent.
     */
    private val highlights = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommunityHighlightUpdater::class.java)) { _, method, args ->
        when (method.name) {
            "pushEvent" -> updates.add(args[0] as CommunityHighlightUpdate).let { null }
            "isActiveHighlight" -> false
            else -> Flowable.never<Any>()
        }
    } as CommunityHighlightUpdater

    /**
     * chatBroadcaster emits channel 42 once; any other property stream never emits.
     */
    private val chat = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IChatPropertiesProvider::class.java)) { _, method, _ ->
        if (method.name == "chatBroadcaster") Flowable.just(ChatBroadcaster(PartialChannelModel(42, "Streamer", "streamer", null, true), null))
        else Flowable.never<Any>()
    } as IChatPropertiesProvider

    private val presenter = CreatorGoalsBannerPresenter(
        highlights,
        CreatorGoalsBannerViewDelegateFactory(activity, Experience()),
        CreatorGoalsExperiment(),
        object : ICreatorGoalsDataSource {
            // The filter ignores the events themselves and checks only the channel id it is asked
            // about. Channel 42 receives every event, and any other channel receives none.
            override fun creatorSubscriptionGoalsPubSubEventObserver(channelId: Int) = goalEvents.filter { channelId == 42 }
        },
        chat
    )

    /**
     * A goal of type SUBS that is active at 3 of 10; only the id and, optionally, the type vary.
     */
    private fun goal(id: String, type: String = "SUBS") = CreatorGoalDataWrapper(CreatorGoalData(id, type, "ACTIVE", 3.0, 10.0, "Road to ten"))

    /**
     * Lists the ids of added highlights in the order they were pushed.
     */
    private fun shown() = updates.filterIsInstance<CommunityHighlightUpdate.AddCommunityHighlight>().map { it.model.highlightId }

    @Test
    fun aChannelsGoalsShowAsBannersOneAtATimeAndUpdatesShowNone() {
        presenter.onActive()

        // Created g1 adds a banner, and Updated g1 adds nothing. Achieved g2 has to wait while
        // g1's banner is up, so only g1 has been shown at this point.
        goalEvents.onNext(CreatorGoalPubSubEvent.CreatorGoalCreated(goal("g1")))
        goalEvents.onNext(CreatorGoalPubSubEvent.CreatorGoalUpdated(goal("g1")))
        goalEvents.onNext(CreatorGoalPubSubEvent.CreatorGoalAchieved(goal("g2")))
        assertEquals(listOf("g1"), shown())
        val banner = (updates.single() as CommunityHighlightUpdate.AddCommunityHighlight).model.bannerViewDelegate
        val view = (banner as CommunityHighlightView.HighlightViewDelegate).viewDelegate as CreatorGoalsBannerViewDelegate
        assertEquals(View.VISIBLE, view.contentView.visibility)

        // Completing g1's banner animation releases the queue. g1 is removed as the second update,
        // and g2 is added after it.
        view.pushEvent(CreatorGoalsBannerPresenter.Event.View.BannerAnimationCompleted("g1"))

        assertEquals(listOf("g1", "g2"), shown())
        assertEquals("g1", (updates[1] as CommunityHighlightUpdate.RemoveCommunityHighlight).highlightId)
    }

    @Test
    fun aStartedGoalWithNoBannerDoesNotHoldBackLaterGoals() {
        presenter.onActive()

        // A goal of an unknown type produces no banner, and g1 behind it is still shown straight
        // away.
        goalEvents.onNext(CreatorGoalPubSubEvent.CreatorGoalCreated(goal("f1", "UNKNOWN")))
        goalEvents.onNext(CreatorGoalPubSubEvent.CreatorGoalCreated(goal("g1")))

        assertEquals(listOf("g1"), shown())
    }
}
