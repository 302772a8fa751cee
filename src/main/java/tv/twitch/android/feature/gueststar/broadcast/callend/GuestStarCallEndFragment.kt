/*
 * Hosts the screen shown after a guest star call ends, tied to one host channel. create packs that
 * host into an Args parcel, and the args getter reads it back on each access. The module exposes
 * that host so the injected presenter gets the same one. onCreateView attaches a new view delegate
 * for each view it inflates.
 */
package tv.twitch.android.feature.gueststar.broadcast.callend

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel

class GuestStarCallEndFragment : TwitchDaggerFragment() {

    @Inject
    internal lateinit var presenter: GuestStarCallEndPresenter

    /**
     * Throws IllegalArgumentException when the fragment was built without create, because no
     * Bundle then holds this key.
     */
    private val args: Args
        get() = requireArguments().getParcelable<Args>("GuestStarCallEndFragment/args")
            ?: throw IllegalArgumentException(
                "Missing argument for GuestStarCallEndFragment: GuestStarCallEndFragment/args"
            )

    val hostChannel: GuestStarUserModel
        get() = args.hostChannel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.guest_star_call_end_fragment, container, false)
        // Runs on every view creation, so a recreated view gets its own delegate attached to the
        // same presenter.
        presenter.attach(GuestStarCallEndViewDelegate(root))
        return root
    }

    companion object {
        fun create(hostChannel: GuestStarUserModel): GuestStarCallEndFragment {
            return GuestStarCallEndFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("GuestStarCallEndFragment/args", Args(hostChannel))
                }
            }
        }
    }

    @Parcelize
    data class Args(val hostChannel: GuestStarUserModel) : Parcelable
}
