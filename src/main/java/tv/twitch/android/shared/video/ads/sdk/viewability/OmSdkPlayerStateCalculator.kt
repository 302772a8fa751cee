/*
 * Turns the current player mode, chat visibility and screen orientation into a stream of Open
 * Measurement PlayerState values. The mode, chat and caller-supplied configuration streams are
 * combined, so a change in any of them recomputes the state. Orientation is not a stream; it is
 * read from the landscape helper at each recomputation. Audio-only, chat-only, audio-and-chat and
 * Chromecast modes map to null, which is wrapped in the Optional.
 */
package tv.twitch.android.shared.video.ads.sdk.viewability

import com.iab.omid.library.amazon.adsession.media.PlayerState
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.models.chat.ChatVisibility
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.ads.pub.OmSdkIsLandscapeHelper
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.Optional

/**
 * Observer that will map [PlayerMode] and [ChatVisibility] to Open Measurement [PlayerState]
 */
class OmSdkPlayerStateCalculator @Inject constructor(
    private val playerModeProvider: PlayerModeProvider,
    private val chatVisibilityObserver: DataProvider<ChatVisibility>,
    private val landscapeHelper: OmSdkIsLandscapeHelper
) {
    fun observePlayerStateChanges(
        onConfigurationChangedObserver: Flowable<Unit>
    ): Flowable<Optional<PlayerState>> {
        val playerStateModeObserver = playerModeProvider.playerModeObserver()
        val chatVisibilityObserver = this.chatVisibilityObserver.dataObserver()
        // combineLatest emits only after every source has emitted, so seeding the configuration
        // stream with Unit lets a state come out before the first configuration change.
        val onConfigurationChangedStartWithObserver = onConfigurationChangedObserver.startWith(Unit)

        // we combine the observers so that we will re-calculate when the Configuration is changed (player resized)
        return Flowable.combineLatest(
            playerStateModeObserver,
            chatVisibilityObserver,
            onConfigurationChangedStartWithObserver
        ) { playerMode, chatVisibility, _ ->  playerMode to chatVisibility }
            .map { (playerMode, chatVisibility) ->
                val startWithState = when (playerMode) {
                    PlayerMode.VIDEO_AND_CHAT ->
                        when (chatVisibility) {
                            // Video with hidden chat counts as fullscreen only while the device is
                            // in landscape; for example, portrait with chat hidden stays NORMAL.
                            ChatVisibility.NotVisible -> if (landscapeHelper.isLandscape()) PlayerState.FULLSCREEN else PlayerState.NORMAL
                            ChatVisibility.Visible -> PlayerState.NORMAL
                        }
                    PlayerMode.PICTURE_IN_PICTURE,
                    PlayerMode.MINIMIZED -> PlayerState.COLLAPSED

                    // clear the playerState in these modes
                    PlayerMode.MINIMIZED_AUDIO_ONLY,
                    PlayerMode.MINIMIZED_CHAT_ONLY,
                    PlayerMode.AUDIO_AND_CHAT,
                    PlayerMode.CHAT_ONLY,
                    PlayerMode.CHROMECAST -> null
                }

                // distinctUntilChanged then drops consecutive equal results, so an input change
                // that maps to the same state sends nothing new.
                Optional.of(startWithState)
            }.distinctUntilChanged()
    }
}
