/*
 * Drives the flash toggle button for still capture. The first state is built at construction from
 * the stored default flash mode. On attach the presenter pairs each tap event with the latest
 * state and stays subscribed until the view detaches. Each tap flips the ImageCapture flash mode
 * between off and on and saves it to preferences. It then pushes a state read back from
 * ImageCapture. The icon and the accessibility state description are both derived from that single
 * flash mode.
 */
package tv.twitch.android.shared.stories.camera.controls.flash

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.camera.core.ImageCapture
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.stories.camera.R
import tv.twitch.android.shared.stories.camera.preferences.StoriesCameraPreferences
import tv.twitch.android.core.strings.R as StringsR

class StoriesCameraFlashButtonPresenter @Inject constructor(
    private val context: Context,
    private val cameraPreferences: StoriesCameraPreferences,
    private val imageCapture: ImageCapture,
    private val viewFactory: StoriesCameraFlashButtonViewDelegateFactory,
) : RxPresenter<StoriesCameraFlashButtonPresenter.State, StoriesCameraFlashButtonViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        renderViewOnStateChange()
        // The state is pushed at construction, before any view attaches.
        pushInitialState()
    }

    override fun attach(viewDelegate: StoriesCameraFlashButtonViewDelegate) {
        super.attach(viewDelegate)
        observeFlashButtonTapped()
    }

    fun show() = viewFactory.inflate()

    fun hide() = viewFactory.detach()

    /**
     * This reads the stored default from preferences, not the current mode of the ImageCapture.
     */
    private fun pushInitialState() = pushState(
        State(
            iconDrawableResId = getFlashIconDrawableResId(cameraPreferences.defaultFlashMode),
            stateDescription = getStateDescription(cameraPreferences.defaultFlashMode)
        )
    )

    private fun observeFlashButtonTapped() {
        directSubscribe(
            withLatestFromStateObserver(
                viewEventObserver()
                    .ofType(StoriesCameraFlashButtonViewDelegate.ViewEvent.FlashButtonTapped::class.java)
            ),
            DisposeOn.VIEW_DETACHED
        ) { (_, state) ->
            toggleFlash(imageCapture)
            // This runs after toggleFlash, so the new state reflects the mode just set. For
            // example, OFF leads to ON, which gives the flash-on icon and description.
            updateFlashButton(state)
        }
    }

    private fun updateFlashButton(state: State) = pushState(
        state.copy(
            iconDrawableResId = getFlashIconDrawableResId(imageCapture.flashMode),
            stateDescription = getStateDescription(imageCapture.flashMode)
        )
    )

    @DrawableRes
    private fun getFlashIconDrawableResId(@ImageCapture.FlashMode flashMode: Int) = when (flashMode) {
        // Every mode other than OFF, including auto, shows the flash-on icon.
        ImageCapture.FLASH_MODE_OFF -> R.drawable.ic_flash_off
        else -> R.drawable.ic_flash_on
    }

    @StringRes
    private fun getStateDescriptionRes(@ImageCapture.FlashMode flashMode: Int) = when (flashMode) {
        // Only ON and OFF have a description. Any other mode yields null, so getStateDescription
        // returns null.
        ImageCapture.FLASH_MODE_ON -> StringsR.string.stories_camera_flash_on_state_description
        ImageCapture.FLASH_MODE_OFF -> StringsR.string.stories_camera_flash_off_state_description
        else -> null
    }

    private fun getStateDescription(@ImageCapture.FlashMode flashMode: Int) =
        getStateDescriptionRes(flashMode)?.let { context.getString(it) }

    private fun toggleFlash(imageCapture: ImageCapture) {
        // OFF becomes ON, and any other mode, auto included, becomes OFF.
        imageCapture.flashMode = if (imageCapture.flashMode == ImageCapture.FLASH_MODE_OFF) {
            ImageCapture.FLASH_MODE_ON
        } else {
            ImageCapture.FLASH_MODE_OFF
        }
        // The mode is read back from ImageCapture and saved, so the next presenter starts in this
        // mode.
        cameraPreferences.updateDefaultFlashMode(imageCapture.flashMode)
    }

    data class State(
        @DrawableRes val iconDrawableResId: Int,
        val stateDescription: String?,
    ) : PresenterState, ViewDelegateState
}
