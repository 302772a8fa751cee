/*
 * Renders one titled section of the broadcast overlay. It inflates its layout straight into the
 * given container and sets the header title from the section type. It exposes the content
 * container so callers can add their own views there. Rendering only changes the header's action
 * icon: NoActionButton hides it and drops its click listener, and ActionButton shows the given
 * drawable and emits ActionButtonClicked on each tap.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.databinding.BroadcastOverlaySectionGroupBinding
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class BroadcastOverlaySectionViewDelegate(
    container: ViewGroup,
    type: BroadcastOverlaySectionType,
    private val binding: BroadcastOverlaySectionGroupBinding = BroadcastOverlaySectionGroupBinding.inflate(
        LayoutInflater.from(container.context),
        container,
        true
    )
) : RxViewDelegate<BroadcastOverlaySectionViewDelegate.State, BroadcastOverlaySectionViewDelegate.ActionButtonClicked>(
    binding.root
) {

    init {
        // Children are clipped to the container's outline, so content follows the shape of its
        // background.
        binding.broadcastOverlayGroupContainer.clipToOutline = true

        binding.broadcastOverlaySectionHeader.headerTitle.setText(type.titleRes)
    }

    val sectionContentContainer: ViewGroup = binding.broadcastOverlayContentContainer

    override fun render(state: State) {
        when (state) {
            State.NoActionButton -> {
                binding.broadcastOverlaySectionHeader.headerActionIcon.visibilityForBoolean(false)
                // Clearing the listener means a hidden icon can no longer push
                // ActionButtonClicked.
                binding.broadcastOverlaySectionHeader.headerActionIcon.setOnClickListener(null)
            }
            is State.ActionButton -> {
                binding.broadcastOverlaySectionHeader.headerActionIcon.visibilityForBoolean(true)
                binding.broadcastOverlaySectionHeader.headerActionIcon.setImageResource(state.actionDrawableRes)
                // setOnClickListener replaces the earlier listener, so repeated ActionButton
                // renders never stack click handlers.
                binding.broadcastOverlaySectionHeader.headerActionIcon.setOnClickListener {
                    pushEvent(ActionButtonClicked)
                }
            }
        }
    }

    sealed class State : ViewDelegateState {

        object NoActionButton : State()

        data class ActionButton(@DrawableRes val actionDrawableRes: Int) : State()
    }

    object ActionButtonClicked : ViewDelegateEvent
}
