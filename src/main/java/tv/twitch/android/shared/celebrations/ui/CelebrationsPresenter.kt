/*
 * The state moves from ChannelIdUnbound to Idle once a channel arrives, then to LoadingImageAssets
 * while an event's images load, to Running while the overlay plays, and back to Idle when the view
 * reports completion or the load fails. The private state field and the pushed state are kept in
 * step by updateState, so the event handlers can read the current state at once. A completion
 * event only comes from a view attached through attach, so without a view a celebration stays
 * Running and later events are dropped.
 */
package tv.twitch.android.shared.celebrations.ui

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.shared.celebrations.animations.CelebrationsAssetFetcher
import tv.twitch.android.shared.celebrations.data.CelebrationConfigManager
import tv.twitch.android.shared.celebrations.data.PubSubCelebrationsProvider
import tv.twitch.android.shared.celebrations.model.CelebrationEvent
import tv.twitch.android.shared.celebrations.tracking.CelebrationsTracker
import tv.twitch.android.util.async

/**
 * Plays the channel's celebrations over the stream: each celebration event of the channel's pubsub
 * topic loads its images, runs its effect in the overlay, and hands the images back when it ends.
 * Events arriving while one runs are dropped.
 */
class CelebrationsPresenter @Inject constructor(
    private val activity: FragmentActivity,
    @Named private val channelModelProvider: DataProvider<ChannelModel>,
    private val celebrationsProvider: PubSubCelebrationsProvider,
    private val assetFetcher: CelebrationsAssetFetcher,
    private val configManager: CelebrationConfigManager,
    private val tracker: CelebrationsTracker,
    private val viewDelegateFactory: CelebrationsViewDelegate.Factory
) : RxPresenter<CelebrationsPresenter.State, CelebrationsViewDelegate>() {

    /**
     * ChannelIdUnbound carries nothing; the later states carry the bound channel id, so leaving
     * them can return to Idle for the same channel.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object ChannelIdUnbound : State()
        object Disabled : State()
        data class Idle(val channelId: Int) : State()
        data class LoadingImageAssets(val channelId: Int, val celebrationEvent: CelebrationEvent) : State()
        data class Running(
            val channelId: Int,
            val celebrationEvent: CelebrationEvent,
            val loadedAssetResult: CelebrationsAssetFetcher.AssetResult
        ) : State()

        /**
         * The overlay's container shows only while a celebration plays.
         */
        fun isParentContainerVisible(): Boolean = this is Running
    }

    /**
     * Read synchronously by the handlers below to decide whether an event may start or finish.
     */
    private var state: State = State.ChannelIdUnbound

    init {
        // Passes this presenter's lifecycle events on to the pubsub provider.
        registerSubPresentersForLifecycleEvents(celebrationsProvider)
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) -> viewDelegate.render(state) }
        // Only a new channel id rebinds, e.g. repeated model updates for channel 42 change
        // nothing; a new channel resets to Idle even while a celebration runs.
        directSubscribe(channelModelProvider.dataObserver().distinctUntilChanged { it.id }) { channel ->
            celebrationsProvider.bind(channel.id)
            updateState(State.Idle(channel.id))
        }
        // Events arriving before a channel is bound meet a non-Idle state and are dropped by
        // onCelebrationEvent.
        directSubscribe(celebrationsProvider.celebrationsObserver()) { onCelebrationEvent(it) }
        updateState(State.ChannelIdUnbound)
    }

    /**
     * Builds the overlay in [container] (the theatre's celebrations container) and attaches it.
     */
    fun attachForRxLiveStream(container: ViewGroup) {
        attach(viewDelegateFactory.create(activity, container, false, configManager))
    }

    override fun attach(viewDelegate: CelebrationsViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                is CelebrationsViewDelegate.Event.OnCelebrationCompleted -> {
                    // Releasing the images runs on its own; the state returns to Idle without
                    // waiting for it.
                    asyncSubscribe(event.assets.releaseCompletable) {}
                    (state as? State.Running)?.let { updateState(State.Idle(it.channelId)) }
                }
            }
        }
    }

    private fun onCelebrationEvent(event: CelebrationEvent) {
        // Any state but Idle drops the event, so only one celebration loads or plays at a time.
        val idle = state as? State.Idle ?: return
        updateState(State.LoadingImageAssets(idle.channelId, event))
        val assets = assetFetcher.loadImageAssetsWithAssetSources(
            assetFetcher.loadDefaultAssetSources(),
            configManager.getSizePx(event)
        )
        // On load failure the captured Idle state is pushed again, so the next event can play.
        directSubscribe(assets.async(), onSuccess = { result ->
            tracker.trackCelebrationStartsPlaying(idle.channelId, event.celebrationData, 0)
            updateState(State.Running(idle.channelId, event, result))
        }, onError = { updateState(idle) })
    }

    /**
     * The field is set before the push, so code reacting to the push reads the new state.
     */
    private fun updateState(newState: State) {
        state = newState
        pushState(newState)
    }
}
