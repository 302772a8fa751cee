/*
 * Drives the not invited screen. It renders one state holding the host channel and turns view
 * events into router calls that either leave guest star or open the host's profile.
 */
package tv.twitch.android.feature.gueststar.error

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.gueststar.routers.InternalGuestStarRouter
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarNotInvitedPresenter @Inject constructor(
  private val activity: FragmentActivity,
  private val hostChannel: GuestStarUserModel?,
  private val guestStarRouter: InternalGuestStarRouter,
) : RxPresenter<GuestStarNotInvitedPresenter.State, GuestStarNotInvitedViewDelegate>() {

  init {
    renderViewOnStateChange()
    // The only state pushed in this class, so the rendered host channel stays the one that was
    // injected at construction.
    pushState(
      State(
        hostChannel = hostChannel,
      ),
    )
  }

  override fun attach(viewDelegate: GuestStarNotInvitedViewDelegate) {
    super.attach(viewDelegate)
    // Disposed when the view detaches, so a later attach subscribes to the new delegate's events
    // without leaving the old subscription running.
    directSubscribe(
      viewDelegate.eventObserver(),
      DisposeOn.VIEW_DETACHED,
    ) { event ->
      when (event) {
        is GuestStarNotInvitedViewDelegate.Event.ExitGuestStar -> guestStarRouter.exitGuestStar(
          activity,
        )

        is GuestStarNotInvitedViewDelegate.Event.GoToHostChannelClicked -> guestStarRouter.goToHostProfile(
          activity,
          event.hostChannel,
        )
      }
    }
  }

  /**
   * Implements both the presenter and view delegate state types, so render receives this same
   * object.
   */
  data class State(
    val hostChannel: GuestStarUserModel?,
  ) : PresenterState, ViewDelegateState
}
