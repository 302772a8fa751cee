/*
 * Shows a watch-party overlay that asks the viewer to log in to Twitch, and sends taps on its
 * action button to the login screen for the current channel. A state updater merges two kinds of
 * event into one State: login status, pushed on each activation, and channel info, pushed by
 * setChannel. Once a view is attached, button clicks are handled only while a channel is set. show
 * and hide inflate or detach the overlay view through the factory.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import io.reactivex.Flowable
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.theatre.live.LiveChannelLoginRouter
import tv.twitch.android.feature.theatre.watchparty.tracking.WatchPartyFunnelTracker
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.shared.player.overlay.GenericPersistentPlayerOverlayViewDelegate
import javax.inject.Inject

class TwitchAuthOverlayPresenter @Inject constructor(
    private val loginRouter: LiveChannelLoginRouter,
    private val accountManager: TwitchAccountManager,
    val viewDelegateFactory: TwitchAuthViewDelegateFactory,
    private val watchPartyFunnelTracker: WatchPartyFunnelTracker,
) :
    RxPresenter<TwitchAuthOverlayPresenter.State, GenericPersistentPlayerOverlayViewDelegate>() {

    /**
     * Each event replaces only its own field through copy, so auth and channel updates never
     * overwrite each other. State starts with no channel and authComplete false.
     */
    private val stateUpdater = object :
        StateUpdater<State, UpdateEvent>(
            initialState = State(null, false)
        ) {
        override fun processStateUpdate(
            currentState: State,
            updateEvent: UpdateEvent
        ): State = when (updateEvent) {
            is UpdateEvent.AuthStateUpdated ->
                currentState.copy(
                    authComplete = updateEvent.authComplete
                )
            is UpdateEvent.ChannelInfoUpdated ->
                currentState.copy(
                    channelInfo = updateEvent.channelInfo
                )
        }
    }

    /**
     * Registering the updater and the view factory before subscribing lets viewAndStateObserver
     * emit once both a view and a state exist.
     */
    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewDelegateFactory)
        renderTitleOnStateChanges()
    }

    override fun onActive() {
        super.onActive()
        // Login status is read again on every activation, so a login finished elsewhere reaches
        // authComplete.
        stateUpdater.pushStateUpdate(UpdateEvent.AuthStateUpdated(accountManager.isLoggedIn()))
    }

    override fun attach(viewDelegate: GenericPersistentPlayerOverlayViewDelegate) {
        super.attach(viewDelegate)

        // switchMap drops the previous click subscription on each new state. While channelInfo is
        // null the stream is empty, so clicks before setChannel do nothing. After setChannel, each
        // click emits the latest channel. The subscription ends when the view detaches.
        stateObserver()
            .switchMap {
                when (val channelInfo = it.channelInfo) {
                    null -> Flowable.empty()
                    else -> viewDelegate.eventObserver()
                        .ofType(GenericPersistentPlayerOverlayViewDelegate.Event.ActionButtonClicked::class.java)
                        .switchMap { Flowable.just(channelInfo) }
                }
            }
            .directSubscribe(DisposeOn.VIEW_DETACHED) { onTwitchLogInClicked(it) }
    }

    private fun renderTitleOnStateChanges() {
        // The state value is ignored: the same two string resources render on every view or state
        // emission.
        viewAndStateObserver()
            .directSubscribe { (viewDelegate, _) ->
                viewDelegate.render(
                    GenericPersistentPlayerOverlayViewDelegate.State(
                        R.string.watch_party_twitch_log_in_title,
                        R.string.watch_party_twitch_log_in_action
                    )
                )
            }
    }

    private fun onTwitchLogInClicked(channelInfo: ChannelInfo) {
        watchPartyFunnelTracker.trackTwitchLogInInteraction()
        loginRouter.showLoginActivity(channelInfo, LoginSource.WatchParties)
    }

    fun setChannel(channelInfo: ChannelInfo) {
        stateUpdater.pushStateUpdate(UpdateEvent.ChannelInfoUpdated(channelInfo))
    }

    fun show() {
        // An impression is tracked on each call, before the overlay is inflated.
        watchPartyFunnelTracker.trackTwitchLogInImpression()
        viewDelegateFactory.inflate()
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    data class State(
        val channelInfo: ChannelInfo?,
        val authComplete: Boolean
    ) : PresenterState

    sealed class UpdateEvent : StateUpdateEvent {
        data class AuthStateUpdated(val authComplete: Boolean) : UpdateEvent()
        data class ChannelInfoUpdated(val channelInfo: ChannelInfo) : UpdateEvent()
    }
}
