/*
 * Shows the verify-account screen as a full-screen dialog driven by an injected presenter. The
 * presenter is registered for lifecycle events in onCreate, receives its newly built view delegate
 * in onCreateView and is told in onDismiss when the dialog closes. onCreateDialog sets this
 * fragment as the show listener, applies a slide-up animation and drops the title. When the dialog
 * appears, onShow resizes it to match the parent in both directions.
 */
package tv.twitch.android.shared.email.verifyemail

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R

class VerifyAccountDialogFragment : TwitchDaggerDialogFragment(),
    DialogInterface.OnShowListener,
    DialogDismissDelegate {

    @Inject
    lateinit var presenter: VerifyAccountPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is already used right after super.onCreate, so it has to be injected by
        // then.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = VerifyAccountViewDelegate.create(inflater, container)
        // The delegate is attached before its view is returned, so the presenter owns it from the
        // start.
        presenter.attachViewDelegate(viewDelegate)
        viewDelegate.setToolbarVisibility(true)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.windowAnimations = R.style.SlideUpFadeOutDialog
        // Android requires requestWindowFeature before any content is set, which holds here
        // because the dialog has no content yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // Skips the resize if the fragment is no longer attached to an activity when the dialog
        // shows.
        if (activity != null) {
            resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal so the presenter is told only once the dialog is closed.
        presenter.onDismiss()
    }

    companion object
}
