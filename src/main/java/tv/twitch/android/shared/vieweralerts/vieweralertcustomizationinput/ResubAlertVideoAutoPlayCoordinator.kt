/*
 * Drives looping preview playback of alert videos in the list, built on AutoPlayCoordinator with
 * the ForceCrop display type. setupPlayer sets up a player presenter to loop, skip saving the
 * watch position and start muted. configurePlayerForActiveView reads the video model bound to the
 * given ResubAlertVideoViewHolder, applies its volume, and opens and starts it as an MP4. setMute
 * switches sound on the presenter held by the base class.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.shared.player.PlayerDisplayType
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.presenters.StaticContentPlayerPresenter
import tv.twitch.android.shared.ui.cards.autoplay.AlwaysEnabledAutoPlayConfiguration
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayCoordinator
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewDelegateFactory
import tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput.ResubAlertVideoRecyclerItem.ResubAlertVideoViewHolder

class ResubAlertVideoAutoPlayCoordinator @Inject constructor(
    factoryFactory: AutoPlayViewDelegateFactory.Factory,
    playerPresenterProvider: Provider<StaticContentPlayerPresenter>,
    autoPlayConfig: AlwaysEnabledAutoPlayConfiguration,
    private val playerType: VideoRequestPlayerType
) : AutoPlayCoordinator<StaticContentPlayerPresenter, ResubAlertVideoViewHolder>(
    factoryFactory.create(PlayerDisplayType.ForceCrop),
    playerPresenterProvider,
    autoPlayConfig
) {
    override fun setupPlayer(presenter: StaticContentPlayerPresenter) {
        presenter.setPlayerType(playerType)
        // Playback repeats when it reaches the end, and no last watched position is stored for
        // these clips.
        presenter.loopPlayback = true
        presenter.setShouldSaveLastWatchedPosition(false)
        // Initially mute the audio
        presenter.isMuted = true
    }

    override fun configurePlayerForActiveView(
        playerPresenter: StaticContentPlayerPresenter,
        viewHolder: ResubAlertVideoViewHolder
    ) {
        val videoModel = extractVideoModel(viewHolder)
        // With no bound model, for example when the item at that position is not a video item,
        // nothing is opened or started.
        videoModel?.let {
            val volume = it.volume
            if (volume != null) {
                // Volume is treated as a percentage: toInt truncates first, then multiplying by
                // 0.01 gives the level, so 75 becomes 0.75f and 100 becomes 1.0f. A null volume
                // leaves the presenter's current level unchanged.
                playerPresenter.audioLevel = (volume.toInt() * 0.01).toFloat()
            }
            playerPresenter.open(it.url, TwitchPlayer.UrlSourceType.MP4)
            playerPresenter.start()
        }
    }

    fun setMute(muted: Boolean) {
        // Acts on the base class's playerPresenter, not on a view holder, so it changes the sound
        // of whatever that presenter is playing.
        playerPresenter.isMuted = muted
    }

    private fun extractVideoModel(resubAlertVideoViewHolder: ResubAlertVideoViewHolder): ViewerAlertImage? {
        // Looks up the item at the holder's current bindingAdapterPosition. A null result means no
        // ResubAlertVideoRecyclerItem is bound there.
        val item: ResubAlertVideoRecyclerItem? =
            resubAlertVideoViewHolder.getBindingDataItem(
                ResubAlertVideoRecyclerItem::class.java,
                resubAlertVideoViewHolder.bindingAdapterPosition
            )
        return item?.model
    }
}
