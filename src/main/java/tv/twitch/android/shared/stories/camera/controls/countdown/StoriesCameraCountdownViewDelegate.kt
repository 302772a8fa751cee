/*
 * Renders the countdown presenter's state into a single text view, whose text and visibility both
 * come from the state's formatted time string.
 */
package tv.twitch.android.shared.stories.camera.controls.countdown

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraCountdownBinding

/**
 * The time left in the recording, shown only while there is one.
 */
class StoriesCameraCountdownViewDelegate(
    private val binding: StoriesCameraCountdownBinding
) : RxViewDelegate<StoriesCameraCountdownPresenter.State, ViewDelegateEvent>(binding.root) {

    override fun render(state: StoriesCameraCountdownPresenter.State) {
        binding.timeIndicator.text = state.formattedTimeString
        // Visibility uses the same null test as the text, so a null string clears the label and
        // hides it.
        binding.timeIndicator.visibilityForBoolean(state.formattedTimeString != null)
    }
}
