package tv.twitch.android.shared.stories.camera.controls.capture

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsCaptureButtonBinding

/**
 * A long press on the capture button records a video, so it is on only where video creation is.
 */
class StoriesCameraCaptureButtonViewDelegateFactory @Inject constructor(
    private val inflater: LayoutInflater,
    private val storiesEligibilityProvider: CreatorBriefsEligibilityProvider,
) : ViewDelegateFactory<StoriesCameraCaptureButtonViewDelegate>() {

    override fun createViewDelegate() = StoriesCameraCaptureButtonViewDelegate(
        StoriesCameraControlsCaptureButtonBinding.inflate(inflater),
        isLongPressEnabled = storiesEligibilityProvider.createVideoEnabled()
    )
}
