/*
 * Shows the commerce debug toggles as a bottom-sheet dialog. The injected presenter is registered
 * for lifecycle events in onCreate. onCreateView builds a new view delegate, attaches the
 * presenter to it and returns its root view. The companion show call hands a fresh instance to the
 * fragment router under a fixed tag.
 */
package tv.twitch.android.shared.commerce.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.routing.routers.IFragmentRouter

class CommerceDebugDialogFragment : DaggerBottomSheetDialogFragment(), DialogDismissDelegate {

    @Inject
    lateinit var presenter: CommerceDebugPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflater is cloned with the activity as its context, so the dialog's views inflate
        // against the activity rather than the context of the inflater passed in.
        val dialogInflater = inflater.cloneInContext(activity)

        return CommerceDebugViewDelegate(dialogInflater, container)
            .also {
                // Attaching here, before the content view is returned, lets the presenter
                // subscribe to the delegate's toggle events as soon as the view exists.
                presenter.attach(it)
            }
            .contentView
    }

    companion object {
        fun show(fragmentRouter: IFragmentRouter, activity: FragmentActivity) {
            // Each call builds a new fragment and always uses the same tag.
            fragmentRouter.removeAndShowFragment(activity, CommerceDebugDialogFragment(), "CommerceDebugDialog")
        }
    }
}
