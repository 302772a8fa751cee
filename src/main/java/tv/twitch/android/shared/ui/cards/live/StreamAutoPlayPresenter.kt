/*
 * Drives muted live-preview playback for one stream card on top of the shared autoplay base.
 * bindModel stores the card's stream and forwards the view model to the overlay presenter, and
 * attachViewDelegate wires the base player view and the overlay to the same view delegate.
 * startPlayback sets up the player and waits for its Loaded state before calling play. Preview
 * start and stop events go to the stream tracker together with the card's list position.
 */
package tv.twitch.android.shared.ui.cards.live

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.network.NetworkManager
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager
import tv.twitch.android.shared.player.StreamPlayerState
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.preferences.AutoPlaySettingProvider
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayPresenter
import tv.twitch.android.util.Logger
import tv.twitch.android.util.UiTestUtil
import tv.twitch.android.util.safeSubscribe

class StreamAutoPlayPresenter @Inject constructor(
    private val context: Context,
    private val streamPlayerPresenter: SingleStreamPlayerPresenter,
    private val streamAutoPlayOverlayPresenter: StreamAutoPlayOverlayPresenter,
    autoPlaySettingsProvider: AutoPlaySettingProvider,
    networkManager: NetworkManager,
    private val streamTracker: StreamTracker
) : BaseAutoPlayPresenter(
    streamPlayerPresenter,
    autoPlaySettingsProvider,
    networkManager
), IStreamAutoPlayPresenter {

    /**
     * Set by bindModel and read by tracking, playback and canStartPlay; it stays null until a
     * model is bound.
     */
    private var streamModel: StreamModelBase? = null

    init {
        // Lets the overlay presenter receive the same lifecycle events as this presenter.
        registerSubPresenterForLifecycleEvents(streamAutoPlayOverlayPresenter)
    }

    override val playerType: VideoRequestPlayerType
        get() = VideoRequestPlayerType.AUTOPLAY

    fun attachViewDelegate(viewDelegate: StreamAutoPlayViewDelegate) {
        attachBaseViewDelegate(viewDelegate.baseAutoplayViewDelegate)
        // Tagging the content view with this presenter lets code that holds only the view reach
        // its presenter.
        viewDelegate.contentView.tag = this
        streamAutoPlayOverlayPresenter.attachViewDelegate(viewDelegate)
    }

    override fun bindModel(viewModel: StreamRecyclerItemViewModel) {
        streamModel = viewModel.streamModel
        streamAutoPlayOverlayPresenter.updateForViewModel(viewModel)
    }

    override fun sendLivePreviewStartOrStopEvent(isStart: Boolean) {
        // With no bound model no event is sent, and a null channel name is reported as an empty
        // string.
        streamModel?.let { streamModel ->
            streamTracker.trackLivePreviewStartOrStop(
                isStart,
                PlaybackSessionIdManager.getPlaybackSessionId(),
                streamModel.channelName.orEmpty(),
                streamModel.game,
                getListPosition(),
                streamModel.channelId.toLong()
            )
        }
    }

    override fun startPlayback() {
        (streamModel as? StreamModel)?.let {
            streamPlayerPresenter.isMuted = true
            streamPlayerPresenter.initialize(it)
            streamPlayerPresenter.shouldTrackAudienceMeasurement(false)
            // Caps automatic bitrate selection at 1,300,000 bits per second, which is 1.3 Mbps.
            streamPlayerPresenter.maxAutoBitrate = BANDWIDTH_CAP_IN_BITS_PER_SECOND

            // Play is issued only once the player reports Loaded, and errors are only logged. The
            // subscription is tied to DisposeOn.INACTIVE, so it is released along with that
            // presenter state.
            streamPlayerPresenter.stateObservable
                .safeSubscribe {
                    when (it) {
                        StreamPlayerState.Init -> { }
                        is StreamPlayerState.Loaded -> {
                            streamPlayerPresenter.play("auto")
                        }
                        is StreamPlayerState.Error -> {
                            Logger.e("Error starting autoplay playback", it.error)
                        }
                    }
                }.autoDispose(DisposeOn.INACTIVE)
        }
    }

    override fun isAutoPlayEnabled(): Boolean {
        return true
    }

    override fun canStartPlay(): Boolean {
        // Playback needs a bound model, and it is withheld while UiTestUtil.preventAutoPlayCards
        // returns true for this context.
        return streamModel != null && !UiTestUtil.preventAutoPlayCards(context)
    }

    companion object {
        private const val BANDWIDTH_CAP_IN_BITS_PER_SECOND = 1300000
    }
}
