/*
 * Hosts the ignore-reason dialog. The static helper packs the target user's details into fragment
 * arguments and shows the fragment through the router under the "IgnoreDialogTag" tag. On attach,
 * the injected presenter is registered for lifecycle events. On view creation, a view delegate is
 * built over the inflated layout and attached to the presenter. Once the dialog is visible it is
 * resized to a fixed width with wrapped height, and it dismisses itself whenever the fragment
 * pauses.
 */
package tv.twitch.android.shared.chat.ignorereason

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R.dimen
import tv.twitch.android.core.resources.R.style
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.chat.R

class IgnoreReasonDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener, DialogDismissDelegate {
    /**
     * Lateinit, so it must be injected before onAttach registers it, or that access throws.
     */
    @Inject lateinit var presenter: IgnoreReasonPresenter
    /**
     * Null until onCreateView builds and attaches a delegate.
     */
    private var viewDelegate: IgnoreReasonDialogViewDelegate? = null

    companion object {
        /**
         * Argument keys written by showIgnoreReasonDialog; the bundle is set before the fragment
         * is shown, so it is in place from creation.
         */
        private const val ARG_DISPLAY_NAME = "display_name"
        private const val ARG_TARGET_USER_NAME = "target_username"
        private const val ARG_TARGET_USER_ID = "target_user_id"
        private const val ARG_UI_CONTEXT_STRING = "ui_context_string"

        fun showIgnoreReasonDialog(
            fragmentRouter: IFragmentRouter,
            activity: FragmentActivity,
            displayName: String?,
            targetUsername: String?,
            targetUserId: Int,
            uiContextString: String,
        ) {
            val dialogFragment = IgnoreReasonDialogFragment()
            val args = Bundle()
            args.putString(ARG_DISPLAY_NAME, displayName)
            args.putString(ARG_TARGET_USER_NAME, targetUsername)
            // Stored as an Int, so unlike the string arguments the id has no null case.
            args.putInt(ARG_TARGET_USER_ID, targetUserId)
            args.putString(ARG_UI_CONTEXT_STRING, uiContextString)
            dialogFragment.arguments = args
            fragmentRouter.removeAndShowFragment(activity, dialogFragment, "IgnoreDialogTag")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fragment itself receives onShow, where the window is sized after it appears.
        dialog.setOnShowListener(this)
        // Tapping outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(R.layout.ignore_reason_dialog_fragment, container, false)
        val viewDelegate = IgnoreReasonDialogViewDelegate(inflater.context, root)
        // The presenter receives the delegate before the view is returned to the framework.
        presenter.attach(viewDelegate)
        this.viewDelegate = viewDelegate
        return viewDelegate.contentView
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        // Whatever style a caller might want, this always uses a titleless window with the Twitch
        // theme.
        return super.show(transaction, tag, DialogFragment.STYLE_NO_TITLE, style.Theme_Twitch)
    }

    override fun onShow(dialogInterface: DialogInterface?) {
        // If the fragment is no longer attached to an activity, the resize is skipped.
        val context = getActivity() ?: return
        val width: Int = context.resources.getDimensionPixelSize(dimen.ignore_reason_modal_width)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT
        val height = -2
        resizeDialog(width, height, 0)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on every pause means the dialog does not outlive the app going to the
        // background or a configuration change.
        dismiss()
    }
}
