/*
 * Lays out the not invited screen and turns its single button into events. With a host channel,
 * the button names that channel and asks to open it; without one, it offers to exit guest star.
 * Portrait and landscape constraint sets are cloned from two layouts and applied at creation and
 * again on each configuration change.
 */
package tv.twitch.android.feature.gueststar.error

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.feature.gueststar.databinding.GuestStarNotInvitedLayoutBinding
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.core.strings.R as CoreStringsR

class GuestStarNotInvitedViewDelegate(
  inflater: LayoutInflater,
  parent: ViewGroup?,
  private val viewBinding: GuestStarNotInvitedLayoutBinding = GuestStarNotInvitedLayoutBinding.inflate(
    inflater,
    parent,
    false,
  ),
) : RxViewDelegate<GuestStarNotInvitedPresenter.State, GuestStarNotInvitedViewDelegate.Event>(viewBinding.root) {
  /**
   * Cloned once from the layout resources, so a change of orientation only reapplies a ready
   * ConstraintSet.
   */
  private val portraitConstraints = ConstraintSet().apply {
    clone(context, R.layout.guest_star_not_invited_layout_port)
  }

  private val landscapeContraints = ConstraintSet().apply {
    clone(context, R.layout.guest_star_not_invited_layout_land)
  }

  init {
    setConstraintsForExp()
  }

  override fun render(state: GuestStarNotInvitedPresenter.State) {
    with(viewBinding.guestStarNotInvitedLayoutContainer) {
      // Set on each render so the click reads the latest state. The null check picks
      // GoToHostChannelClicked, which needs a non-null channel, or else ExitGuestStar.
      guestStarNotInvitedChannelNavigate.setOnClickListener {
        if (state.hostChannel != null) {
          pushEvent(Event.GoToHostChannelClicked(state.hostChannel))
        } else {
          pushEvent(Event.ExitGuestStar)
        }
      }

      // Host channel may be null
      guestStarNotInvitedChannelNavigate.text = if (state.hostChannel != null) {
        context.getString(
          CoreStringsR.string.guest_star_end_call_channel_navigate,
          state.hostChannel.run {
            // The display and user names go through DisplayNameFormatter, and the result fills the
            // navigate string.
            DisplayNameFormatter.internationalizedDisplayName(
              context,
              displayName,
              userName,
            )
          },
        )
      } else {
        context.getString(CoreStringsR.string.guest_star_exit_guest_star)
      }
    }
  }

  override fun onConfigurationChanged() {
    super.onConfigurationChanged()
    setConstraintsForExp()
  }

  private fun setConstraintsForExp() {
    // Picks the set by the current orientation; applying it to the container root replaces that
    // layout's constraints.
    val set = if (Experience.isLandscape(context)) {
      landscapeContraints
    } else {
      portraitConstraints
    }

    set.applyTo(viewBinding.guestStarNotInvitedLayoutContainer.root)
  }

  sealed class Event : ViewDelegateEvent {
    data class GoToHostChannelClicked(val hostChannel: GuestStarUserModel) : Event()

    object ExitGuestStar : Event()
  }
}
