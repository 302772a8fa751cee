/*
 * Keeps the flip-camera button's accessibility state description in step with the selected camera,
 * and turns button taps into a camera toggle plus a tracking event. State holds only the localized
 * description. It is pushed once at construction from the repository's current selector, then
 * recomputed each time the repository emits. Both subscriptions are made in attach and disposed
 * when the view detaches, so taps and updates are handled only while a view is attached.
 */
package tv.twitch.android.shared.stories.camera.controls.flipcamera

import android.content.Context

import androidx.camera.core.CameraSelector

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.creator.briefs.tracking.CreatorBriefsComposerTracker

class StoriesCameraFlipCameraButtonPresenter @Inject constructor(
    private val context: Context,
    private val flipCameraRepository: StoriesCameraFlipCameraRepository,
    private val storiesComposerTracker: CreatorBriefsComposerTracker,
    private val viewFactory: StoriesCameraFlipCameraButtonViewDelegateFactory
) : RxPresenter<StoriesCameraFlipCameraButtonPresenter.State, StoriesCameraFlipCameraButtonViewDelegate>() {

    data class State(val stateDescription: String?) : PresenterState, ViewDelegateState

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        pushInitialState()
    }

    override fun attach(viewDelegate: StoriesCameraFlipCameraButtonViewDelegate) {
        super.attach(viewDelegate)
        observeCameraSelectorUpdates()
        observeFlipCameraButtonTapped()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun pushInitialState() {
        // The repository's init block assigns the lateinit currentCameraSelector, so reading it
        // here during construction does not throw.
        pushState(State(stateDescription = getStateDescription(flipCameraRepository.currentCameraSelector)))
    }

    private fun observeCameraSelectorUpdates() {
        flipCameraRepository.dataObserver()
            .withLatestFromStateObserver()
            .directSubscribe(DisposeOn.VIEW_DETACHED) { (_, state) -> updateStateDescription(state) }
    }

    private fun observeFlipCameraButtonTapped() {
        viewEventObserver(this@StoriesCameraFlipCameraButtonPresenter)
            .ofType(StoriesCameraFlipCameraButtonViewDelegate.ViewEvent.FlipCameraButtonTapped::class.java)
            .directSubscribe(DisposeOn.VIEW_DETACHED) {
                // Toggle first so the tracker reads the new selector; a tap while on the front
                // camera is recorded as "back".
                flipCameraRepository.toggleCamera()
                trackCameraFlippedFromButtonTap()
            }
    }

    private fun updateStateDescription(state: State) {
        pushState(state.copy(stateDescription = getStateDescription(flipCameraRepository.currentCameraSelector)))
    }

    private fun getStateDescription(selector: CameraSelector?): String? {
        val selectorNameRes = when (selector) {
            CameraSelector.DEFAULT_FRONT_CAMERA -> R.string.stories_camera_front_camera_state_description
            CameraSelector.DEFAULT_BACK_CAMERA -> R.string.stories_camera_back_camera_state_description
            else -> null
        }
        return selectorNameRes?.let { context.getString(it) }
    }

    private fun trackCameraFlippedFromButtonTap() {
        val position = when (flipCameraRepository.currentCameraSelector) {
            CameraSelector.DEFAULT_FRONT_CAMERA -> "front"
            CameraSelector.DEFAULT_BACK_CAMERA -> "back"
            else -> ""
        }

        storiesComposerTracker.trackComposerInteraction(
            "change_camera",
            position
        )
    }
}
