/*
 * Drives the feed content item's state machine with update events and checks the states and
 * actions it emits. Every test uses one live stream item built around a single tracking-info
 * value. States and actions are recorded by test observers subscribed as soon as the machine is
 * created, so each emission after creation is captured. The click helper builds the tracking
 * action expected for a given adapter position and subsection.
 */
package tv.twitch.android.feature.discovery.feed.item

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.twitch.android.feature.discovery.feed.analytics.DiscoveryFeedTracker.ClickSubsectionValues
import tv.twitch.android.feature.discovery.feed.analytics.ItemClickProperties
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.profile.HeroPreset
import tv.twitch.android.models.profile.ProfileCardResponse
import tv.twitch.android.models.profile.ProfileResponseModel
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.viewer.pub.DiscoveryFeedTrackingInfo
import tv.twitch.android.shared.viewer.pub.FeedItem

class DiscoveryFeedContentItemPresenterStateMachineTest {
    /**
     * The category name, id and title here ("Chess", "43", "Title") are the same literals click()
     * passes, so the expected properties line up with this item.
     */
    private val trackingInfo = DiscoveryFeedTrackingInfo("7", "model", "item", 0, "Chess", "43", null, "Title", "live", null, null)
    private val stream = FeedItem.ContentItem.StreamItem(
        streamModel = StreamModel(),
        trackingInfo = trackingInfo,
        itemCursor = "cursor",
        followModelResponse = null,
        creatorColourInt = null,
        watchFireBehavior = null,
        profileResponseModel = ProfileResponseModel.DefaultProfileResponse(ChannelModel(), ProfileCardResponse(heroPreset = HeroPreset.CreatorColour, creatorColorInt = null)),
    )
    private val stateMachine = DiscoveryFeedContentItemPresenterStateMachine.create()
    /**
     * These observers subscribe before any event is pushed, so the emissions caused by FirstLoad
     * are recorded as well.
     */
    private val states = stateMachine.observeState().test()
    private val actions = stateMachine.observeActions().test()

    /**
     * Only the position and subsection vary between expected clicks; the live flag and broadcast
     * id are read from the stream itself.
     */
    private fun click(position: Int, subsection: ClickSubsectionValues) = FeedContentItemPresenter.Action.TrackItemClick(
        ItemClickProperties(trackingInfo, position, stream.isLive, false, stream.broadcastId, "Chess", "43", "Title", subsection)
    )

    @Test
    fun tappingAStreamOpensItsChannelThenTracksTheTap() {
        // FirstLoad supplies the stream that the later events act on.
        stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.FirstLoad(stream, overlayVisibility = false, isMuted = false))
        stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.ContainerClicked(adapterPosition = 3))

        // Order matters here: navigation must come before the tap is tracked, and assertValues
        // also fails on any extra action.
        actions.assertValues(
            FeedContentItemPresenter.Action.NavigateToLiveChannel(stream),
            click(3, ClickSubsectionValues.TapToEnter),
        )
    }

    @Test
    fun aMuteChangeIsTrackedOnlyWhenItAsksForIt() {
        stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.FirstLoad(stream, overlayVisibility = false, isMuted = false))
        // With shouldTrackClick false, the mute change must update the state yet emit no action,
        // as the empty list below checks.
        stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.MuteUpdatedEvent(isMuted = true, adapterPosition = 0, shouldTrackClick = false))

        assertTrue(actions.values().isEmpty())
        // The last state is read because it reflects the mute after both events.
        assertEquals(true, (states.values().last() as FeedContentItemPresenter.State.Loaded).isMuted)

        // Unmuting with tracking requested must add exactly one click, at position 0 with
        // subsection Unmute.
        stateMachine.pushEvent(FeedContentItemPresenterUpdateEvent.MuteUpdatedEvent(isMuted = false, adapterPosition = 0, shouldTrackClick = true))
        actions.assertValues(click(0, ClickSubsectionValues.Unmute))
    }
}
