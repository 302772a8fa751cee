package tv.twitch.android.feature.theatre.common.refactor

import android.content.Intent
import android.view.ViewGroup
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.lifecycle.LifecycleAware
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.Playable

/**
 * The presenter that runs a theatre's content (live, video or clip) inside the theatre screen,
 * which hands it the screen's container, its events and its lifecycle.
 */
interface TheatreCoordinator : LifecycleAware {
    val playableModel: Playable

    fun createAndAttachViewToContainer(container: ViewGroup): BaseViewDelegate

    fun onViewScaled(scale: Float)

    fun onBackPressed(): Boolean

    fun shrinkPlayer(): Boolean

    fun expandPlayer(): Boolean

    fun popOutPlayer()

    fun onWindowFocusChanged(hasFocus: Boolean)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean)

    fun maybeStartBackgroundAudioNotificationService()

    /**
     * Emits true once the content's UI is ready to replace the transition thumbnail.
     */
    fun theatreUiReadyObserver(): Flowable<Boolean>
}
