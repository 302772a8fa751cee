/*
 * Shows the guest star not invited screen. Create stores the possibly null host channel in the
 * arguments, and the injected presenter reads it through hostChannel. The view delegate built in
 * onCreateView is then attached to that presenter.
 */
package tv.twitch.android.feature.gueststar.error

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarNotInvitedFragment : TwitchDaggerFragment() {

  @Inject
  internal lateinit var presenter: GuestStarNotInvitedPresenter

  /**
   * Decoded from the arguments on every read. requireArguments throws IllegalStateException when
   * there is no bundle, and requireNotNull throws IllegalArgumentException if the Args entry is
   * missing.
   */
  private val args: Args
    get() = requireNotNull(requireArguments().getParcelable<Args>(ARGS_KEY)) {
      "Missing argument for GuestStarCallEndFragment: $ARGS_KEY"
    }

  val hostChannel: GuestStarUserModel?
    get() = args.hostChannel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerForLifecycleEvents(presenter)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // A new view delegate is built for each view creation, so each recreated view is attached
    // afresh.
    val viewDelegate = GuestStarNotInvitedViewDelegate(inflater, container)
    presenter.attach(viewDelegate)
    return viewDelegate.contentView
  }

  @Parcelize
  internal data class Args(val hostChannel: GuestStarUserModel?) : Parcelable

  companion object {
    private const val ARGS_KEY: String = "GuestStarNotInvitedFragment/args"

    fun create(hostChannel: GuestStarUserModel?) = GuestStarNotInvitedFragment().apply {
      arguments = Bundle().apply {
        putParcelable(ARGS_KEY, Args(hostChannel))
      }
    }
  }
}
