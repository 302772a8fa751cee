/*
 * Shows the timeout strike view in a bottom-sheet dialog. It registers the injected presenter for
 * lifecycle events in onCreate, and in onCreateView it builds a view delegate, attaches it to the
 * presenter and returns its content view. It also gives the dialog a slide-up window animation.
 * create builds an instance whose arguments hold the channel and user IDs as ModStrikeStatusParams
 * under the "FragmentBundle" key.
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

class ModStrikeTimeoutDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {

    @Inject lateinit var presenter: ModStrikeTimeoutPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so the presenter is already registered when attach is
        // called.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val viewDelegate = ModStrikeTimeoutViewDelegate(context, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the dialog has no window or attributes yet, the animation is simply not set.
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpDialog
        return dialog
    }

    companion object {
        fun create(channelID: String, userID: String): ModStrikeTimeoutDialogFragment {
            val fragment = ModStrikeTimeoutDialogFragment()
            fragment.arguments = bundleOf("FragmentBundle" to ModStrikeStatusParams(channelID, userID))
            return fragment
        }
    }
}
