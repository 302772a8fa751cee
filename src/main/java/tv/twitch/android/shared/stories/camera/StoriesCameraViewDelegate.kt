/*
 * Binds the stories camera layout. It exposes the preview, the ComposeView and the containers that
 * StoriesCameraPresenter fills, and shows or hides the record-video callout from State. It emits
 * RecordVideoCalloutDismissed when the callout is closed and routes preview touches to pinch and
 * gesture detectors.
 */
package tv.twitch.android.shared.stories.camera

import android.annotation.SuppressLint
import android.view.ScaleGestureDetector

import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.GestureDetectorCompat

import javax.inject.Inject

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.stories.camera.controls.StoriesCameraGestureListener
import tv.twitch.android.shared.stories.camera.controls.StoriesCameraScaleGestureListener
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraLayoutBinding

/**
 * The preview's touch listener consumes events without calling performClick, which this lint check
 * reports.
 */
@SuppressLint("ClickableViewAccessibility")
class StoriesCameraViewDelegate @Inject internal constructor(
    binding: StoriesCameraLayoutBinding,
    cameraGestureListener: StoriesCameraGestureListener,
    cameraScaleGestureListener: StoriesCameraScaleGestureListener
) : RxViewDelegate<StoriesCameraPresenter.State, StoriesCameraViewDelegate.ViewEvent>(binding.root) {

    /**
     * This is the only event the delegate sends to the presenter.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        data object RecordVideoCalloutDismissed : ViewEvent()
    }

    /**
     * The presenter reads these views on attach to set up the camera, the mode selector and its
     * sub-presenters.
     */
    internal val cameraModeSelectorComposeView: ComposeView = binding.cameraModeSelectorComposeView
    internal val permissionViewContainer = binding.permissionViewContainer.toContainer()
    internal val controlsContainer = binding.controlsContainer.toContainer()
    internal val cameraPreviewView: PreviewView = binding.viewFinder

    private val recordVideoCallout = binding.recordVideoCallout

    /**
     * Both detectors are built once with the delegate's context and reused for every touch.
     */
    private val cameraGestureDetector = GestureDetectorCompat(context, cameraGestureListener)
    private val cameraScaleGestureDetector = ScaleGestureDetector(context, cameraScaleGestureListener)

    init {
        setupCameraTouchListener()
        setupRecordVideoCalloutDismissListener()
    }

    override fun render(state: StoriesCameraPresenter.State) {
        recordVideoCallout.visibilityForBoolean(state.isRecordVideoCalloutVisible)
    }

    private fun setupRecordVideoCalloutDismissListener() {
        // The callout is dismissed locally first. The pushed event then makes the presenter push
        // the hidden state and record the preference.
        recordVideoCallout.setOnCloseListener {
            it.dismiss()
            pushEvent(ViewEvent.RecordVideoCalloutDismissed)
        }
    }

    private fun setupCameraTouchListener() {
        cameraPreviewView.setOnTouchListener { _, event ->
            cameraScaleGestureDetector.onTouchEvent(event)
            // Single-touch gestures are fed only while no pinch is in progress, so a zoom does not
            // also register as a tap.
            if (!cameraScaleGestureDetector.isInProgress) {
                cameraGestureDetector.onTouchEvent(event)
            }

            // Returning true consumes every touch on the preview.
            true
        }
    }
}
