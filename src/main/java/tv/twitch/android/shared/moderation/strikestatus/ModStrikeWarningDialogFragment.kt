/*
 * Hosts the strike warning as an injected bottom-sheet dialog. The presenter is registered for
 * lifecycle events in onCreate, then attached in onCreateView to a newly built view delegate whose
 * root becomes the fragment's view. The companion factory packs the channel and user IDs into the
 * arguments, and the Dagger module reads them back under the same key. The fragment also
 * implements DialogDismissDelegate, and the module exposes it under that type.
 */
package tv.twitch.android.shared.moderation.strikestatus

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams

class ModStrikeWarningDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {
    @Inject
    lateinit var presenter: ModStrikeWarningPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter must already be injected at this point, because reading an unset lateinit
        // throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = inflater.context
        val delegate = ModStrikeWarningViewDelegate(context, container)
        // Each onCreateView builds a fresh delegate and attaches it to the same presenter before
        // the view is returned.
        presenter.attach(delegate)
        return delegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.attributes?.windowAnimations = R.style.SlideUpDialog
        }
    }

    companion object {
        fun create(
            channelID: String,
            userID: String
        ) = ModStrikeWarningDialogFragment().apply {
            // The "FragmentBundle" key must match the one ModStrikeWarningDialogFragmentModule
            // reads with getParcelable.
            arguments = bundleOf(
                "FragmentBundle" to ModStrikeStatusParams(channelID, userID)
            )
        }
    }
}
