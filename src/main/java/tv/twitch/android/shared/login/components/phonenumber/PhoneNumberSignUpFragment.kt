/*
 * Shows the phone-number sign-up screen as a full-screen dialog. onCreate registers the injected
 * presenter for lifecycle events, and onCreateView builds a PhoneNumberSignUpViewDelegate and
 * attaches it to that presenter, so injection has to be done before either runs. onCreateDialog
 * builds a dialog with no title and a slide-up animation, and makes this fragment its show
 * listener. On show, the window is resized to fill the screen, and pressing back sends the user to
 * email verification.
 */
package tv.twitch.android.shared.login.components.phonenumber

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.EmailRouter
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import javax.inject.Inject

class PhoneNumberSignUpFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener,
    DialogDismissDelegate {

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper
    @Inject
    lateinit var presenter: PhoneNumberSignUpPresenter
    @Inject
    lateinit var emailRouter: EmailRouter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is registered here, before onCreateView attaches the view delegate, so it
        // is already following the lifecycle when it first gets a view.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context: Context = inflater.context
        val viewDelegate = PhoneNumberSignUpViewDelegate(context, twitchUrlSpanHelper, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press does not simply close the dialog: it opens the verify-email dialog with the
        // Onboarding destination and then dismisses. When the fragment has no activity, back press
        // does nothing and the dialog stays open.
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                val activity = activity
                if (activity != null) {
                    emailRouter.showVerifyEmailDialog(activity, EmailRouter.PostVerifyAccountDestination.Onboarding)
                    dismiss()
                }
            }
        }
        // Android only accepts window features before the dialog has content, so this call comes
        // before the dialog is returned and filled with the fragment's view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpFadeOutDialog

        dialog.setOnShowListener(this)

        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        activity?.let {
            // The resize runs in onShow because the dialog window exists by then. It sets
            // MATCH_PARENT on both axes, and the let block skips it if the fragment is no longer
            // attached to an activity.
            resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    companion object
}
