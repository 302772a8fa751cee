/*
 * Renders the preview presenter's state into one inflated layout. An Unavailable state shows an
 * icon plus either a message or a button, chosen by the reason. An Available state hides those
 * widgets and places the given TextureView in the preview container. Tapping the button in the
 * camera-permission case pushes CameraPermissionRequested, and the presenter turns that event into
 * a permission request.
 */
package tv.twitch.android.broadcast.gamebroadcast.preview

import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.databinding.BroadcastPreviewViewBinding
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.broadcast.ivs.sdk.preview.PreviewUnavailabilityReason

class BroadcastPreviewViewDelegate(
    context: Context,
    private val viewBinding: BroadcastPreviewViewBinding =
            BroadcastPreviewViewBinding.inflate(LayoutInflater.from(context), null, false)
) :
        RxViewDelegate<BroadcastPreviewPresenter.State, BroadcastPreviewViewDelegate.Event>(viewBinding.root) {
    sealed class Event : ViewDelegateEvent {
        object CameraPermissionRequested : Event()
    }

    override fun render(state: BroadcastPreviewPresenter.State) {
        if (state is BroadcastPreviewPresenter.State.Unavailable) {
            // Clearing the container first removes any TextureView added by an earlier Available
            // state, so a stale preview does not remain beside the unavailable UI.
            viewBinding.previewContainer.removeAllViews()
            setUpPreviewUnavailableUi(state.reason)
        } else if (state is BroadcastPreviewPresenter.State.Available) {
            setUpPreviewAvailableUi(state.preview)
        }
    }

    private fun setUpPreviewUnavailableUi(reason: PreviewUnavailabilityReason) {
        // The icon is shown for every reason; only its image differs between the branches below.
        viewBinding.previewUnavailableIcon.visibilityForBoolean(true)

        // The message and the button are never shown together. Each branch hides the other widget,
        // so switching from one reason to the other does not leave both visible.
        when (reason) {
            PreviewUnavailabilityReason.StreamNotStarted -> {
                viewBinding.previewUnavailableIcon.setImageResource(R.drawable.ic_media_video)
                viewBinding.previewUnavailableMessage.text = reason.message.getString(context)
                viewBinding.previewUnavailableMessage.visibilityForBoolean(true)
                viewBinding.previewUnavailableButton.visibilityForBoolean(false)
            }
            PreviewUnavailabilityReason.CameraPermissionNeeded -> {
                viewBinding.previewUnavailableIcon.setImageResource(R.drawable.ic_webcam_off)
                viewBinding.previewUnavailableButton.text = reason.message.getString(context)
                // setOnClickListener replaces any earlier listener, so rendering this reason again
                // does not stack duplicate events.
                viewBinding.previewUnavailableButton.setOnClickListener {
                    pushEvent(Event.CameraPermissionRequested)
                }
                viewBinding.previewUnavailableButton.visibilityForBoolean(true)
                viewBinding.previewUnavailableMessage.visibilityForBoolean(false)
            }
        }
    }

    private fun setUpPreviewAvailableUi(view: TextureView) {
        viewBinding.previewUnavailableIcon.visibilityForBoolean(false)
        viewBinding.previewUnavailableMessage.visibilityForBoolean(false)
        viewBinding.previewUnavailableButton.visibilityForBoolean(false)

        // Removing existing children keeps at most one preview in the container. It also lets the
        // same TextureView be re-added on a repeat render without hitting addView's error for a
        // child that already has a parent.
        viewBinding.previewContainer.removeAllViews()

        // Marking the view non-opaque lets it blend with what lies beneath it instead of being
        // drawn as fully opaque.
        view.isOpaque = false
        viewBinding.previewContainer.addView(view)
    }
}
