/*
 * Drives a share panel for a live channel or a watch party, taking its channel and share type from
 * a state updater and turning panel clicks into share, copy-link or whisper actions. State is set
 * through setSharePanelInfo, either by callers or by player-overlay share clicks paired with the
 * latest channel model, which then also inflate the panel. While the view is active and attached,
 * an Initialized state renders the live-channel layout, with the whisper button shown only to
 * logged-in users. On attach, each view event is paired with the latest state, and the click
 * branches do nothing until that state is Initialized.
 */
package tv.twitch.android.shared.share.panel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ShareTextData
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.channel.internationalDisplayName
import tv.twitch.android.shared.share.panel.tracking.ShareTracker
import tv.twitch.android.shared.theatre.data.pub.model.RxPlayerOverlayEvent
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.mainThread

class SharePanelLiveChannelPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val sharePanelClipboardHelper: SharePanelClipboardHelper,
    private val shareTracker: ShareTracker,
    private val sharePanelViewFactory: SharePanelViewFactory,
    private val sharePanelWhisperHelper: SharePanelWhisperHelper,
    private val shareTextDataGenerator: ShareTextDataGenerator,
    private val shareUtil: ShareUtil,
    @Named private val channelModelProvider: DataProvider<ChannelModel>,
    private val playerOverlayEventProvider: DataProvider<RxPlayerOverlayEvent>
) : RxPresenter<SharePanelLiveChannelPresenter.State, SharePanelWidgetViewDelegate>() {
    /**
     * Selects how share text is built: channel share text from ShareUtil for LIVE_CHANNEL, or
     * watch-party text from ShareTextDataGenerator.
     */
    enum class LiveShareType {
        LIVE_CHANNEL,
        WATCH_PARTY
    }

    sealed class State : PresenterState {
        object Uninitialized : State()
        /**
         * Holds the share type and channel that every click handler reads; nothing can be shared
         * until this state exists.
         */
        data class Initialized(val liveShareType: LiveShareType, val channel: ChannelInfo) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        data class SharePanelBound(val liveShareType: LiveShareType, val channel: ChannelInfo) : UpdateEvent()
    }

    /**
     * Every SharePanelBound replaces the state whatever the current state is, so the most recent
     * bind wins and rebinding with another channel is allowed.
     */
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(State.Uninitialized) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (updateEvent) {
                is UpdateEvent.SharePanelBound -> {
                    when (currentState) {
                        is State.Uninitialized, is State.Initialized -> {
                            State.Initialized(updateEvent.liveShareType, updateEvent.channel)
                        }
                    }
                }
            }
        }
    }

    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(sharePanelViewFactory)

        // switchMapFlowable restarts view-and-state observation each time the presenter becomes
        // active and attached, and mainThread keeps rendering on the UI thread. Login is read on
        // each emission, so the whisper button follows the login status at render time.
        directSubscribe(onActiveAndAttachedObservable().switchMapFlowable(
            viewAndStateObserver()
        ).mainThread()) { (viewDelegate, state) ->
            val isLoggedIn = twitchAccountManager.isLoggedIn()
            when (state) {
                is State.Initialized -> {
                    // The brief button is always hidden here; only the whisper button depends on
                    // login.
                    viewDelegate.render(
                        SharePanelWidgetViewDelegate.State.InitializeForLiveChannel(
                            shareWithBriefButtonVisible = false,
                            shareWithWhisperButtonVisible = isLoggedIn
                        )
                    )
                }
                // Nothing is rendered before a channel is bound.
                State.Uninitialized -> { /*  noop */
                }
            }
        }

        // Subscribed from init rather than from attach, so overlay share clicks are handled even
        // while no panel view is attached.
        observePlayerOverlayShowRequest()
    }

    fun registerBottomSheet(bottomSheetBehaviorViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(sharePanelViewFactory, bottomSheetBehaviorViewDelegate)
    }

    /**
     * Only pushes an update event; the panel shows the new channel after the state observer emits
     * it.
     */
    fun setSharePanelInfo(liveShareType: LiveShareType, channelModel: ChannelInfo) {
        stateUpdater.pushStateUpdate(UpdateEvent.SharePanelBound(liveShareType, channelModel))
    }

    fun showShareSheet() {
        sharePanelViewFactory.inflate()
    }

    override fun attach(viewDelegate: SharePanelWidgetViewDelegate) {
        super.attach(viewDelegate)

        val eventObservable = viewDelegate.eventObserver()
        val stateObservable = stateObserver()

        // withLatestFrom emits only when the view sends an event and drops any event that comes
        // before the state observable has emitted, with the state placed first in the pair.
        val stateAndEventObservable = eventObservable.withLatestFrom(stateObservable) { event, state -> state to event }

        // Disposed when the view detaches, so each attach builds a new subscription for its own
        // view delegate.
        directSubscribe(stateAndEventObservable, DisposeOn.VIEW_DETACHED) { (state, event) ->
            when (event) {
                // Brief and ShareTypeByTimeChanged events are ignored by this presenter.
                SharePanelWidgetViewDelegate.Event.BriefClicked -> {}
                is SharePanelWidgetViewDelegate.Event.ShareClicked -> {
                    if (state !is State.Initialized) {
                        return@directSubscribe
                    }
                    onShareClicked(state.liveShareType, state.channel)
                }
                is SharePanelWidgetViewDelegate.Event.LinkCopiedToClipboard -> {
                    if (state !is State.Initialized) {
                        return@directSubscribe
                    }
                    onLinkCopiedToClipboardClicked(state.liveShareType, state.channel)
                }
                is SharePanelWidgetViewDelegate.Event.ShareViaWhisperClicked -> {
                    if (state !is State.Initialized) {
                        return@directSubscribe
                    }
                    onShareViaWhisperClicked(state.liveShareType, state.channel)
                }
                is SharePanelWidgetViewDelegate.Event.ShareTypeByTimeChanged -> {}
            }
        }
    }

    private fun onShareViaWhisperClicked(
        liveShareType: LiveShareType,
        channel: ChannelInfo
    ) {
        // The panel is detached before sharing, so it closes before the whisper flow starts; the
        // same order is used in the other two handlers.
        sharePanelViewFactory.detach()
        val shareTextData = getShareTextData(liveShareType, channel)

        // Tracking happens only in the whisper path here, and it records LIVE content from PLAYER
        // for both share types, using the URL of the generated text.
        shareTracker.trackShare(ShareContentType.LIVE, ShareLocation.PLAYER, shareTextData.url)
        sharePanelWhisperHelper.shareViaWhisper(shareTextData)
    }

    private fun onLinkCopiedToClipboardClicked(liveShareType: LiveShareType, channel: ChannelInfo) {
        sharePanelViewFactory.detach()
        sharePanelClipboardHelper.copyUrlToClipboard(getShareTextData(liveShareType, channel))
    }

    private fun onShareClicked(liveShareType: LiveShareType, channel: ChannelInfo) {
        sharePanelViewFactory.detach()
        // LIVE_CHANNEL passes the whole ChannelInfo to shareStream, while WATCH_PARTY builds text
        // from the channel name and shares only its body.
        when (liveShareType) {
            LiveShareType.LIVE_CHANNEL -> {
                shareUtil.shareStream(activity, channel, ShareLocation.PLAYER)
            }
            LiveShareType.WATCH_PARTY -> {
                val shareTextData: ShareTextData = shareTextDataGenerator.getShareTextForWatchParties(channel.name)
                shareUtil.shareText(activity, shareTextData.body, null)
            }
        }
    }

    private fun getShareTextData(liveShareType: LiveShareType, channel: ChannelInfo): ShareTextData {
        return when (liveShareType) {
            LiveShareType.LIVE_CHANNEL -> {
                val channelShareText = shareUtil.getShareTextForChannel(activity, channel.internationalDisplayName(activity), channel.name)
                // The non-null assertion throws a NullPointerException if ShareUtil returns no
                // share text for this channel.
                channelShareText!!
            }
            LiveShareType.WATCH_PARTY -> shareTextDataGenerator.getShareTextForWatchParties(channel.name)
        }
    }

    private fun observePlayerOverlayShowRequest() {
        // Each overlay ShareButtonClicked event is paired with the most recent channel model, and
        // clicks that arrive before any model has been emitted are dropped.
        directSubscribe(
            playerOverlayEventProvider.dataObserver()
                .ofType(RxPlayerOverlayEvent.ShareButtonClicked::class.java)
                .withLatestFrom(
                    channelModelProvider.dataObserver()
                ) { _, channelModel -> channelModel }) {
            // Overlay clicks always bind as LIVE_CHANNEL, and the assertion throws if the latest
            // model is null. State is pushed before inflating, so the inflated panel gets the
            // bound channel.
            setSharePanelInfo(LiveShareType.LIVE_CHANNEL, it!!)
            showShareSheet()
        }
    }
}
