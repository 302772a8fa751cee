/*
 * Shows the add-email prompt as a full-screen dialog. It builds the view delegate and hands it to
 * an injected presenter, which drives the dialog's content and behavior. The presenter is
 * registered for lifecycle events in onCreate and receives the view in onCreateView. Dismissal is
 * forwarded to the presenter so it can continue to onboarding.
 */
package tv.twitch.android.shared.email.addemailupsell

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.email.emailmodification.EmailModificationViewDelegate
import tv.twitch.android.shared.ui.elements.span.ISpanHelper

class AddEmailUpsellDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener,
    DialogDismissDelegate {

    companion object

    @Inject
    lateinit var presenter: AddEmailUpsellPresenter

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so it must already be injected when this runs, or reading it
        // throws UninitializedPropertyAccessException.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = EmailModificationViewDelegate(
            inflater.context,
            twitchUrlSpanHelper,
            container
        )
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The fragment is its own show listener, so the resize in onShow runs only once the dialog
        // window exists.
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpFadeOutDialog
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // Expand the dialog to fill the screen once it is shown
        if (activity != null) {
            resizeDialog(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal that reaches this callback then opens onboarding through the presenter.
        presenter.onDismiss()
    }
}
