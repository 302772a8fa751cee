/*
 * Supplies the stream-specific parts of the shared autoplay coordinator. setupPlayer turns each
 * player presenter into a muted autoplay player. configurePlayerForActiveView then looks up the
 * stream bound to the active card's view holder and starts playback of that stream.
 */
package tv.twitch.android.shared.ui.cards.live

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.streams.StreamModelBase
import tv.twitch.android.shared.player.presenters.SingleStreamPlayerPresenter
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayCoordinator
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewDelegateFactory
import tv.twitch.android.shared.ui.cards.autoplay.CommonAutoPlayConfiguration

/**
 * Overrides setupPlayer to populate with stream specific player functionality for single stream autoplay.
 */
class StreamAutoPlayCoordinator @Inject constructor(
    viewFactory: AutoPlayViewDelegateFactory.Factory,
    streamPresenterProvider: Provider<SingleStreamPlayerPresenter>,
    autoPlayConfiguration: CommonAutoPlayConfiguration
) : AutoPlayCoordinator<SingleStreamPlayerPresenter, StreamRecyclerItem.ViewHolder>(
    viewFactory.create(),
    streamPresenterProvider,
    autoPlayConfiguration
) {

    /**
     * Autoplay is tagged as its own player type. Viewing position is not saved, audio starts
     * muted, audience measurement is off, and auto bitrate is capped at MAX_AUTO_BITRATE.
     */
    override fun setupPlayer(playerPresenter: SingleStreamPlayerPresenter) {
        with(playerPresenter) {
            setPlayerType(VideoRequestPlayerType.AUTOPLAY)
            setShouldSaveLastWatchedPosition(false)
            isMuted = true
            shouldTrackAudienceMeasurement(false)
            maxAutoBitrate = MAX_AUTO_BITRATE
        }
    }

    override fun configurePlayerForActiveView(playerPresenter: SingleStreamPlayerPresenter, viewHolder: StreamRecyclerItem.ViewHolder) {
        // If the holder has no StreamRecyclerItem binding or no stream model, the player is
        // neither initialized nor started.
        getStreamFromViewHolder(viewHolder)?.let { model ->
            playerPresenter.initialize(model)
            playerPresenter.play()
        }
    }

    private fun getStreamFromViewHolder(viewHolder: StreamRecyclerItem.ViewHolder): StreamModelBase? {
        val item = viewHolder.getBindingDataItem(StreamRecyclerItem::class.java)
            ?.model
        return item?.streamModel
    }

    companion object {
        private const val MAX_AUTO_BITRATE = 1_300_000
    }
}
