/*
 * Wraps the video row's layout, placing the autoplay player view in the video pane and showing a
 * sound-toggle overlay when the row is snapped. A tap on the overlay sends VideoSoundIconClicked,
 * and callers choose the icon to show through updateSoundIcon. updateView sets the thumbnail from
 * the model's URL and hides the overlay, so each newly shown video starts in the unsnapped look.
 */
package tv.twitch.android.shared.vieweralerts.vieweralertcustomizationinput

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.resources.R.drawable
import tv.twitch.android.models.ViewerAlertImage
import tv.twitch.android.shared.ui.cards.autoplay.BaseAutoPlayViewDelegate
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.vieweralerts.R

class ResubAlertVideoAutoPlayViewDelegate(
    pContext: Context,
    root: View,
    eventDispatcher: EventDispatcher<ViewerAlertCustomizationInputPresenter.UpdateEvent.View>,
    transitionHelper: TransitionHelper
) : BaseViewDelegate(pContext, root) {
    private val videoPane: FrameLayout = root.findViewById(R.id.vac_video_pane)
    val baseAutoPlayViewDelegate: BaseAutoPlayViewDelegate
    private val videoVolumeIcon: ImageView = root.findViewById(R.id.vac_video_volume_icon)
    private val videoOverlayContainer: LinearLayout =
        root.findViewById(R.id.vac_video_overlay_container)

    /**
     * Property initializers and init run in declaration order, so videoPane and
     * videoOverlayContainer are already found here. Moving this block above their declarations
     * would use them before they are set.
     */
    init {
        baseAutoPlayViewDelegate = BaseAutoPlayViewDelegate(pContext, videoPane, transitionHelper)
        videoOverlayContainer.setOnClickListener {
            eventDispatcher.pushEvent(
                ViewerAlertCustomizationInputPresenter.UpdateEvent.View.VideoSoundIconClicked
            )
        }
    }

    fun updateView(viewerAlertVideo: ViewerAlertImage) {
        baseAutoPlayViewDelegate.setThumbnailImage(viewerAlertVideo.url)
        videoOverlayContainer.visibility = View.GONE
    }

    /**
     * Takes a drawable resource id, such as drawable.sound_off, and shows it as the volume icon.
     */
    fun updateSoundIcon(soundState: Int) {
        videoVolumeIcon.setImageResource(soundState)
    }

    fun showSnappedView() {
        videoOverlayContainer.visibility = View.VISIBLE
        // Snapping always shows the sound-off icon, matching the muted start that
        // ResubAlertVideoAutoPlayCoordinator sets in setupPlayer.
        updateSoundIcon(drawable.sound_off)
    }

    fun hideSnappedView() {
        videoOverlayContainer.visibility = View.GONE
    }

}
