/*
 * Draws the guest preview tile from the presenter's State by picking, on each render, one of three
 * looks: a permissions-denied icon, an avatar on a coloured background, or a live camera view. The
 * camera view itself arrives inside the state, and this delegate moves it into the preview
 * container. It also gives that view a greyscale layer paint when asked. Any other preview state
 * leaves every view exactly as the last render set it.
 */
package tv.twitch.android.feature.gueststar.broadcast.preview

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import tv.twitch.android.app.core.removeFromParentAndAddTo
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.gueststar.databinding.GuestPreviewLayoutBinding
import tv.twitch.android.shared.broadcast.ivs.sdk.stage.StageConnectionState

class GuestStarPreviewViewDelegate(
    context: Context,
    private val viewBinding: GuestPreviewLayoutBinding = GuestPreviewLayoutBinding.inflate(
        LayoutInflater.from(context)
    ),
) : RxViewDelegate<GuestStarPreviewPresenter.State, ViewDelegateEvent>(viewBinding.root) {

    /**
     * One paint built once and reused by every render. A saturation of 0 removes all colour, so a
     * layer drawn with it shows in greyscale.
     */
    private val blackAndWhitePaint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(
            ColorMatrix().apply {
                setSaturation(0f)
            }
        )
    }

    override fun render(state: GuestStarPreviewPresenter.State) {
        with(viewBinding) {
            when (state.previewState) {
                GuestStarPreviewPresenter.PreviewState.PermissionsNotGranted -> {
                    // Only this branch sets the background from a resource, and only it shows the
                    // denied icon.
                    root.setBackgroundResource(R.color.background_alt2)
                    permissionsDeniedIcon.visibility = View.VISIBLE
                    userAvatar.visibility = View.GONE
                    guestCameraPreviewContainer.visibility = View.GONE
                }
                GuestStarPreviewPresenter.PreviewState.AudioOnly -> {
                    // A null creatorColour falls back to Twitch purple, so this branch always
                    // paints some background.
                    root.setBackgroundColor(
                        state.creatorColour
                            ?: ContextCompat.getColor(
                                context,
                                tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
                            )
                    )
                    permissionsDeniedIcon.visibility = View.GONE
                    userAvatar.visibility = View.VISIBLE
                    userAvatar.avatarUrl = state.profilePictureUrl
                    guestCameraPreviewContainer.visibility = View.GONE
                }
                GuestStarPreviewPresenter.PreviewState.CameraPreview -> {
                    permissionsDeniedIcon.visibility = View.GONE
                    userAvatar.visibility = View.GONE
                    // The container is shown only while the stage is Connected. In any other
                    // connection state it is hidden, but the preview view is still filtered and
                    // attached below.
                    guestCameraPreviewContainer.visibility =
                        if (state.connectionState == StageConnectionState.Connected) View.VISIBLE else View.GONE
                    // Passing null to setLayerPaint clears an earlier greyscale paint, which lets
                    // a later render switch the camera back to colour. A null previewView skips
                    // all of this.
                    state.previewView?.apply {
                        // apply filter
                        setLayerPaint(if (state.showInBlackAndWhite) blackAndWhitePaint else null)
                        // update view if needed
                        if (guestCameraPreviewContainer.indexOfChild(this) == -1) {
                            // Clears any earlier preview, so the container holds only the current
                            // view.
                            guestCameraPreviewContainer.removeAllViews()
                            // Fills the container in both directions, whatever layout params the
                            // view had from an earlier parent.
                            layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            // Android lets a view have only one parent at a time, so this view
                            // cannot be added while another layout still holds it.
                            removeFromParentAndAddTo(guestCameraPreviewContainer)
                        }
                    }
                }
                else -> {
                    // no op
                }
            }
        }
    }
}
