/*
 * Shows the first drop for the current channel as a banner inside the community highlight area.
 * refreshChannel stores the channel and loads it if the presenter is active, and onActive reloads
 * from the stored values. Each load combines the drop list with the highlight state into a Visible
 * or Hidden state. Every distinct state is mirrored to CommunityHighlightUpdater as an add or a
 * remove of the Drops highlight. View events go to the data provider and tracker, and a
 * ViewClaimedDrop event is re-emitted through viewClaimedEventObserver.
 */
package tv.twitch.android.shared.drops.view

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType
import tv.twitch.android.shared.community.highlights.CommunityHighlightState
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdate
import tv.twitch.android.shared.community.highlights.CommunityHighlightUpdater
import tv.twitch.android.shared.community.highlights.CommunityHighlightView
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewModel
import tv.twitch.android.shared.community.highlights.CommunityHighlightViewProvider
import tv.twitch.android.shared.drops.analytics.DropsTracker
import tv.twitch.android.shared.drops.data.DropsDataProvider
import tv.twitch.android.shared.drops.model.DropItemViewEvent
import tv.twitch.android.shared.drops.model.DropPresentation
import tv.twitch.android.shared.drops.pub.models.DropItemChange
import tv.twitch.android.util.flow

class DropsPresenter @Inject constructor(
    dropsViewDelegateFactory: DropsViewDelegateFactory,
    private val dropsDataProvider: DropsDataProvider,
    private val dropsTracker: DropsTracker,
    private val communityHighlightUpdater: CommunityHighlightUpdater

) : RxPresenter<DropsPresenter.State, DropsViewDelegate>() {
    /**
     * The same factory is registered with the container and handed to the highlight view provider,
     * so both work with one kind of view delegate.
     */
    private val viewFactory: ViewDelegateFactory<DropsViewDelegate> = dropsViewDelegateFactory.eventBasedDropsViewDelegateFactory
    /**
     * The channel id and name are cached so onActive can reload. Both are set together in
     * refreshChannel, and a load happens only when both are non-null.
     */
    private var streamingChannelId: Int? = null
    private var broadcasterName: String? = null

    /**
     * Built from this presenter and is wrapped as the banner delegate of each highlight added in
     * handleCommunityHighlightForDrops.
     */
    private val communityHighlightViewProvider = CommunityHighlightViewProvider.createDefault(this, viewFactory)

    private val viewClaimedDropEventDispatcher = EventDispatcher<Unit>()
    fun viewClaimedEventObserver(): Flowable<Unit> = viewClaimedDropEventDispatcher.eventObserver()

    private var dropsViewDelegate: DropsViewDelegate? = null

    /**
     * Each emission ends the stream of the previous load through takeUntil.
     */
    private val loadRestarts = PublishProcessor.create<Unit>()

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // Visible is a data class, so an equal state pushed again does not add the highlight a
        // second time. A change in isCompact alone still counts as a new state and pushes an add
        // with the same highlight id.
        directSubscribe(stateObserver().distinctUntilChanged()) { state ->
            handleCommunityHighlightForDrops(state)
        }
    }

    fun refreshChannel(info: ChannelInfo) {
        streamingChannelId = info.id
        this.broadcasterName = info.displayName
        // While inactive the load is put off, and onActive later reads the values stored above.
        if (isActive) {
            loadDropsForChannel(info.id, info.displayName)
        }
        // The tracker gets the new channel id whether or not the presenter is active.
        dropsTracker.updateChannelId(info.id)
    }

    override fun attach(viewDelegate: DropsViewDelegate) {
        super.attach(viewDelegate)
        // Kept so that onInactive can notify the delegate.
        dropsViewDelegate = viewDelegate
        // This subscription is disposed when the view detaches, so each attach subscribes again.
        observeViewEvents(viewDelegate)
    }

    override fun onActive() {
        super.onActive()
        val channelId = streamingChannelId
        val broadcaster = broadcasterName
        if (channelId != null && broadcaster != null) {
            loadDropsForChannel(channelId, broadcaster)
        }
    }

    override fun onInactive() {
        super.onInactive()
        dropsViewDelegate?.onInActive()
    }

    private fun loadDropsForChannel(channelId: Int, broadcasterName: String) {
        // combineLatest emits only after both the drops load and the highlight state have emitted,
        // and again on each later change of either. Toggling compact therefore re-renders the same
        // drop. A new load ends the previous one.
        loadRestarts.onNext(Unit)
        // Disposed when the presenter goes inactive. onActive starts a fresh load.
        asyncSubscribe(
            Flowable.combineLatest(
                dropsDataProvider.loadDrops(channelId).flow(),
                communityHighlightUpdater.highlightStateObserver(),
                { drops: List<DropPresentation>, highlightState: CommunityHighlightState -> drops to highlightState }
            ).takeUntil(loadRestarts),
            DisposeOn.INACTIVE
        ) { (drops, highlightState) ->
            val isCompact = highlightState is CommunityHighlightState.Compact
            // Only the first drop in the list is shown. An empty list hides the banner and removes
            // the highlight.
            if (drops.isNotEmpty()) {
                val drop = drops.first()
                pushState(
                    State.Visible(
                        dropPresentation = drop,
                        broadcasterName = broadcasterName,
                        isCompact = isCompact
                    )
                )
                // Every emission of a drop that is not claiming reports a render, including
                // re-emissions caused by a compact toggle.
                if (drop.change !is DropItemChange.Claiming) {
                    dropsTracker.onRenderDrop(drop.change)
                }
            } else {
                pushState(State.Hidden)
            }
        }

    }

    private fun observeViewEvents(viewDelegate: DropsViewDelegate) {
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is DropItemViewEvent.Dismiss -> {
                    dropsDataProvider.onDismissDrop(event.currentState)
                    // The data provider hears about every dismissal, but only manual ones are
                    // tracked.
                    if (event.isManual) {
                        dropsTracker.onDismissDrop(event.currentState)
                    }
                }
                is DropItemViewEvent.Claim -> {
                    dropsDataProvider.onClaimDrop(event.claimingState)
                    dropsTracker.onClaimDrop(event.claimingState, event.secondsPassedUntilClaim)
                }
                is DropItemViewEvent.ResumeClaimable -> {
                    dropsDataProvider.onResumeClaimable(event.claimableState)
                }
                is DropItemViewEvent.DismissError -> {
                    // Dismissing a failed claim is only tracked, and the data provider is not
                    // told.
                    dropsTracker.onDismissDrop(event.claimFailedState)
                }
                is DropItemViewEvent.BannerClicked -> {
                    // The new highlight state re-emits through combineLatest in
                    // loadDropsForChannel, which pushes Visible with isCompact flipped.
                    communityHighlightUpdater.pushEvent(CommunityHighlightUpdate.ToggleCompact)
                }
                is DropItemViewEvent.ViewClaimedDrop -> {
                    viewClaimedDropEventDispatcher.pushEvent(Unit)
                }
            }
        }
    }

    /**
     * Hidden removes the Drops highlight. Visible adds one keyed by the drop object's id, with
     * this presenter's view provider as its banner.
     */
    private fun handleCommunityHighlightForDrops(state: State) {
        communityHighlightUpdater.pushEvent(
            when (state) {
                is State.Hidden -> CommunityHighlightUpdate.RemoveCommunityHighlight(CommunityHighlightType.Drops)
                is State.Visible -> CommunityHighlightUpdate.AddCommunityHighlight(
                    CommunityHighlightViewModel(
                        highlightId = state.dropPresentation.dropObject.id,
                        eventType = CommunityHighlightType.Drops,
                        bannerViewDelegate = CommunityHighlightView.HighlightViewDelegateProvider(communityHighlightViewProvider)
                    )
                )
            }
        )
    }

    /**
     * Serves as both the presenter state and the view state that renderViewOnStateChange passes to
     * the delegate.
     */
    sealed class State : ViewDelegateState, PresenterState {
        object Hidden : State()
        data class Visible(
            val dropPresentation: DropPresentation,
            val broadcasterName: String,
            val isCompact: Boolean
        ) : State()
    }
}
