/*
 * Drives a bottom-sheet share panel for a VOD. showShareSheet inflates the panel, binds the VOD
 * and channel with position 0 and current-time sharing, and feeds player positions into the state
 * updater. The init block renders the panel whenever a view and an Initialized state are both
 * present. attach pairs each view event with the latest state and sends it to the share, clipboard
 * or whisper action. Each of those actions detaches the panel first, then shares either at the
 * current whole second or with -1 when the time is left out.
 */
package tv.twitch.android.shared.share.panel

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.share.panel.tracking.ShareTracker
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.shared.ui.elements.bottomsheet.registerBottomSheetWithViewDelegateFactory
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.mainThread

class SharePanelVodPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val twitchAccountManager: TwitchAccountManager,
    private val shareTracker: ShareTracker,
    private val sharePanelClipboardHelper: SharePanelClipboardHelper,
    private val sharePanelWhisperHelper: SharePanelWhisperHelper,
    private val sharePanelViewFactory: SharePanelViewFactory,
    private val coreDateUtil: CoreDateUtil,
    private val shareUtil: ShareUtil
) : RxPresenter<SharePanelVodPresenter.State, SharePanelWidgetViewDelegate>() {

    /**
     * Starts Uninitialized, so view events that arrive before showShareSheet has bound a VOD are
     * ignored in attach.
     */
    private val stateUpdater = SharePanelVodStateUpdater(State.Uninitialized)

    /**
     * Initialized holds everything a share action needs; the position stays in milliseconds and is
     * turned into seconds only when rendered or shared.
     */
    sealed class State : PresenterState {
        object Uninitialized : State()
        data class Initialized(
            val vodModel: VodModel,
            val channelModel: ChannelModel,
            val playerCurrentPosInMs: Int,
            val shareVodByTime: ShareVodByTime
        ) : State()
    }

    /**
     * Reduced by SharePanelVodStateUpdater, where PlayerTimeUpdated and ShareTypeByTimeChanged
     * change only an Initialized state.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class SharePanelBound(
            val vodModel: VodModel,
            val channelModel: ChannelModel,
            val playerCurrentPosInMs: Int,
            val shareVodByTime: ShareVodByTime
        ) : UpdateEvent()
        data class PlayerTimeUpdated(val positionInMs: Int) : UpdateEvent()
        data class ShareTypeByTimeChanged(val newShareVodByTime: ShareVodByTime) : UpdateEvent()
    }

    fun registerBottomSheet(bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate) {
        registerBottomSheetWithViewDelegateFactory(sharePanelViewFactory, bottomSheetViewDelegate)
    }

    fun showShareSheet(
        vodModel: VodModel,
        channelModel: ChannelModel,
        videoTimeObservable: Observable<Int>
    ) {
        sharePanelViewFactory.inflate()

        // Each emitted position is delivered on the main thread as PlayerTimeUpdated; positions
        // handled while the state is still Uninitialized are dropped by the updater.
        videoTimeObservable
            .mainThread()
            .subscribe { positionInMs ->
                stateUpdater.pushStateUpdate(UpdateEvent.PlayerTimeUpdated(positionInMs))
            }.autoDispose()

        // Binding replaces any earlier Initialized state, resetting the position to 0 and the mode
        // to CurrentTime until the player stream reports a real position.
        stateUpdater.pushStateUpdate(
            UpdateEvent.SharePanelBound(
                vodModel,
                channelModel,
                playerCurrentPosInMs = 0,
                shareVodByTime = ShareVodByTime.CurrentTime
            )
        )
    }

    override fun attach(viewDelegate: SharePanelWidgetViewDelegate) {
        super.attach(viewDelegate)

        // withLatestFrom pairs each view event with the most recent state and drops events emitted
        // before any state exists; the subscription ends when the view detaches.
        directSubscribe(
            viewDelegate.eventObserver().withLatestFrom(stateObserver()) { event, state ->
                state to event
            },
            DisposeOn.VIEW_DETACHED
        ) { (currState, event) ->
            if (currState !is State.Initialized) {
                return@directSubscribe
            }

            when (event) {
                is SharePanelWidgetViewDelegate.Event.ShareClicked -> {
                    onShareClicked(
                        currState.vodModel,
                        currState.channelModel,
                        currState.playerCurrentPosInMs,
                        currState.shareVodByTime
                    )
                }
                is SharePanelWidgetViewDelegate.Event.LinkCopiedToClipboard -> {
                    onLinkCopiedToClipboardClicked(
                        currState.vodModel,
                        currState.channelModel,
                        currState.playerCurrentPosInMs,
                        currState.shareVodByTime
                    )
                }
                is SharePanelWidgetViewDelegate.Event.ShareViaWhisperClicked -> {
                    // Unlike the other two actions, the whisper path receives the position already
                    // resolved to seconds or -1.
                    onShareViaWhisperClicked(
                        currState.vodModel,
                        currState.channelModel,
                        getVodPositionToShare(currState.playerCurrentPosInMs, currState.shareVodByTime)
                    )
                }
                // The brief button is always rendered hidden, so this event has no action.
                SharePanelWidgetViewDelegate.Event.BriefClicked -> {
                }
                is SharePanelWidgetViewDelegate.Event.ShareTypeByTimeChanged -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.ShareTypeByTimeChanged(event.shareVodByTime))
                }
            }
        }
    }

    init {
        registerViewFactory(sharePanelViewFactory)

        registerStateUpdater(stateUpdater)

        // Re-renders whenever the view or the state changes, so each player position update
        // refreshes the time label. Example: 75500 ms becomes 75 seconds (toSeconds truncates)
        // before convertSecondsToHMS formats it. The whisper button is shown only for a logged-in
        // user.
        directSubscribe(
            viewAndStateObserver().mainThread()
        ) { (viewDelegate, state) ->
            if (state is State.Initialized) {
                viewDelegate.render(
                    SharePanelWidgetViewDelegate.State.InitializeForVod(
                        shareWithBriefButtonVisible = false,
                        shareWithWhisperButtonVisible = twitchAccountManager.isLoggedIn(),
                        shareVodByCurrentTimeHMSStr = coreDateUtil.convertSecondsToHMS(TimeUnit.MILLISECONDS.toSeconds(state.playerCurrentPosInMs.toLong())),
                        shareVodByTime = state.shareVodByTime
                    )
                )
            }
        }
    }

    private fun onShareViaWhisperClicked(
        vodModel: VodModel,
        channelModel: ChannelModel,
        currentVodPosition: Long
    ) {
        // The panel closes before tracking and the whisper flow start, and the tracked URL comes
        // from the same share text the whisper receives.
        sharePanelViewFactory.detach()
        val shareTextData = getShareTextData(vodModel, channelModel, currentVodPosition)
        shareTracker.trackShare(
            ShareContentType.VOD,
            ShareLocation.PLAYER,
            shareTextData.url
        )
        sharePanelWhisperHelper.shareViaWhisper(
            shareTextData
        )
    }

    private fun onLinkCopiedToClipboardClicked(
        vodModel: VodModel,
        channelModel: ChannelModel,
        playerCurrentPosInMs: Int,
        shareVodByTime: ShareVodByTime
    ) {
        // Closes the panel before the link is copied, matching the other share actions.
        sharePanelViewFactory.detach()

        val shareTextData = getShareTextData(
            vodModel,
            channelModel,
            getVodPositionToShare(playerCurrentPosInMs, shareVodByTime)
        )

        sharePanelClipboardHelper.copyUrlToClipboard(shareTextData)
    }

    private fun onShareClicked(
        vodModel: VodModel,
        channelModel: ChannelModel,
        playerCurrentPosInMs: Int,
        shareVodByTime: ShareVodByTime
    ) {
        sharePanelViewFactory.detach()
        // shareUtil builds and launches the share from the resolved position, using the same
        // seconds-or--1 convention as the other actions.
        shareUtil.shareVod(activity, vodModel, channelModel, getVodPositionToShare(playerCurrentPosInMs, shareVodByTime), ShareLocation.PLAYER)
    }

    // Position in seconds, or -1 when the vod is shared without the current time
    private fun getVodPositionToShare(playerCurrentPosInMs: Int, shareVodByTime: ShareVodByTime): Long =
        if (shareVodByTime == ShareVodByTime.CurrentTime) {
            // Truncates toward zero, e.g. 90999 ms gives 90, so a shared link points at the start
            // of the current second.
            TimeUnit.MILLISECONDS.toSeconds(playerCurrentPosInMs.toLong())
        } else {
            -1L
        }


    /**
     * Builds the share text (including the URL) that tracking, the clipboard and whisper use,
     * passing the position through unchanged, -1 included.
     */
    private fun getShareTextData(vodModel: VodModel, channelModel: ChannelModel, vodPosition: Long) =
        shareUtil.getShareTextForVod(
            activity,
            vodModel,
            channelModel,
            vodPosition
        )
}
