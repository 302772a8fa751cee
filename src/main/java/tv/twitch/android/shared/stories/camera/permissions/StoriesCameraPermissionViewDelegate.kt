/*
 * Renders the stories camera permission screen from the presenter's State and reports taps on the
 * grant-access button as a GrantAccessButtonTapped event through pushEvent. The State holds string
 * resource IDs, not text, and they are resolved against the view's context on each render.
 */
package tv.twitch.android.shared.stories.camera.permissions

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.core.ui.kit.principles.typography.SubtitleLarge
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraPermissionLayoutBinding

class StoriesCameraPermissionViewDelegate @Inject constructor(
    binding: StoriesCameraPermissionLayoutBinding
) : RxViewDelegate<StoriesCameraPermissionPresenter.State, StoriesCameraPermissionViewDelegate.ViewEvent>(
    binding.root
) {
    sealed class ViewEvent : ViewDelegateEvent {
        object GrantAccessButtonTapped : ViewEvent()
    }

    private val permissionDescription: SubtitleLarge = binding.permissionDescription
    private val grantAccessButton: Button = binding.grantAccessButton

    init {
        grantAccessButton.setOnClickListener {
            pushEvent(ViewEvent.GrantAccessButtonTapped)
        }
        // Lets longer button labels wrap onto several lines instead of staying on one line.
        grantAccessButton.view.setSingleLine(false)
    }

    override fun render(state: StoriesCameraPermissionPresenter.State) {
        // Both resource IDs are looked up again on every render, so a new State can swap either
        // text.
        permissionDescription.text = context.getString(state.permissionDescriptionRes)
        grantAccessButton.text = context.getString(state.grantAccessButtonRes)
        // Re-measure the button so it stays centered after its text changes.
        grantAccessButton.view.requestLayout()
    }
}
