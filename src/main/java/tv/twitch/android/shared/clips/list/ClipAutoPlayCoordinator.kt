/*
 * Drives silent, looping autoplay for clip cards by plugging clip-specific player setup into the
 * shared AutoPlayCoordinator. setupPlayer fixes a player's playback behaviour.
 * configurePlayerForActiveView reads the ClipRecyclerItem bound at a holder's adapter position and
 * starts that clip at a quality derived from the user's setting. It also tags the player's
 * tracking with the card's list position.
 */
package tv.twitch.android.shared.clips.list

import javax.inject.Inject
import javax.inject.Provider
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.clips.ClipQuality
import tv.twitch.android.shared.player.presenters.ClipPlayerPresenter
import tv.twitch.android.shared.preferences.AppSettingsManager
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayCoordinator
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewDelegateFactory
import tv.twitch.android.shared.ui.cards.autoplay.CommonAutoPlayConfiguration

class ClipAutoPlayCoordinator @Inject constructor(
    viewFactoryFactory: AutoPlayViewDelegateFactory.Factory,
    playerProvider: Provider<ClipPlayerPresenter>,
    autoPlayConfiguration: CommonAutoPlayConfiguration,
    private val appSettingsManager: AppSettingsManager
) : AutoPlayCoordinator<ClipPlayerPresenter, ClipRecyclerItem.ClipWidgetViewHolder>(
    viewFactoryFactory.create(),
    playerProvider,
    autoPlayConfiguration
) {
    override fun setupPlayer(playerPresenter: ClipPlayerPresenter) {
        playerPresenter.loopPlayback = true
        playerPresenter.setShouldSaveLastWatchedPosition(false)
        playerPresenter.isMuted = true
    }

    override fun configurePlayerForActiveView(playerPresenter: ClipPlayerPresenter, viewHolder: ClipRecyclerItem.ClipWidgetViewHolder) {
        // If no ClipRecyclerItem is bound at the holder's current position, the player is left
        // unconfigured and never started.
        val clip = extractClipFromViewHolder(viewHolder) ?: return
        val clipAsset = clip.defaultAsset
        // The asset picks its nearest supported quality to the user's setting; when it returns
        // null, the 480p quality string is used, and playback starts at position 0.
        val preferredQuality = clipAsset.getClosestSupportedQuality(appSettingsManager.clipQuality)
        playerPresenter.init(clip, clipAsset, 0, (preferredQuality?.toString() ?: ClipQuality.Quality480p.toString()))
        playerPresenter.play()
        // The lambda reads bindingAdapterPosition when tracking properties are collected, not now,
        // so it reports whatever position the holder has at that moment.
        playerPresenter.playerTracker.customVideoPropertiesProviders.add {
            it["list_position"] =
                viewHolder.bindingAdapterPosition
        }
    }

    private fun extractClipFromViewHolder(holder: ClipRecyclerItem.ClipWidgetViewHolder): ClipModel? {
        return holder.getBindingDataItem(
            ClipRecyclerItem::class.java,
            holder.bindingAdapterPosition
        )?.model
    }
}
