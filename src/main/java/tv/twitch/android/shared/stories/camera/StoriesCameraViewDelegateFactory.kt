/*
 * Supplies the camera screen's view delegate: each call inflates the camera layout binding and
 * passes it, with the two injected gesture listeners, to a new delegate.
 */
package tv.twitch.android.shared.stories.camera

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.stories.camera.controls.StoriesCameraGestureListener
import tv.twitch.android.shared.stories.camera.controls.StoriesCameraScaleGestureListener
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraLayoutBinding

/**
 * The internal constructor limits direct construction to this module, so other code gets the
 * factory through injection.
 */
class StoriesCameraViewDelegateFactory @Inject internal constructor(
    private val inflater: LayoutInflater,
    private val cameraGestureListener: StoriesCameraGestureListener,
    private val cameraScaleGestureListener: StoriesCameraScaleGestureListener,
) : ViewDelegateFactory<StoriesCameraViewDelegate>() {

    /**
     * Every delegate this factory creates shares the same two listener instances, while each gets
     * its own freshly inflated binding.
     */
    override fun createViewDelegate() = StoriesCameraViewDelegate(
        StoriesCameraLayoutBinding.inflate(inflater),
        cameraGestureListener,
        cameraScaleGestureListener
    )
}
