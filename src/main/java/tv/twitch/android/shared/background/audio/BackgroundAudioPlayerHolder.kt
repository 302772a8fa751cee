package tv.twitch.android.shared.background.audio

import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.provider.background.audio.Backgroundable
import tv.twitch.android.shared.player.presenters.PlayerPresenter

// This singleton holds references to components that are related to the player.
// This class exists so that when Background Audio is in use, the components
// are not destroyed alongside an Activity.
@Singleton
class BackgroundAudioPlayerHolder @Inject constructor() {
    var playerPresenter: PlayerPresenter? = null
        private set
    private var components: List<Backgroundable>? = null

    /**
     * Reset to false whenever new components are stored, so a later activity destroy must set it
     * again before onDestroy tears anything down.
     */
    var shouldDestroyComponents: Boolean = false

    fun setComponentsForBackgroundPlayback(
        playerPresenter: PlayerPresenter,
        components: List<Backgroundable>
    ) {
        shouldDestroyComponents = false
        this.playerPresenter = playerPresenter
        this.components = components
    }

    // this shouldn't be called until the audio only player is no longer in use
    fun onPlaybackActivityDestroyed() {
        shouldDestroyComponents = true
    }

    fun clearComponents() {
        playerPresenter = null
        components = null
    }

    /**
     * Does nothing unless shouldDestroyComponents is set. Each component, then the presenter, is
     * told it is no longer in background use before being destroyed. References are then dropped,
     * so a repeat call finds nothing to destroy.
     */
    fun onDestroy() {
        if (shouldDestroyComponents) {
            components?.forEach {
                it.setIsBeingUsedInBackgroundAudio(false)
                it.onDestroy()
            }
            playerPresenter?.apply {
                this.setIsBeingUsedInBackgroundAudio(false)
                this.onDestroy()
            }
            clearComponents()
        }
    }
}
