/*
 * Shows the email-change screen as a dialog. The injected presenter is registered for lifecycle
 * events in onCreate. In onCreateView it is attached to a newly built view delegate, whose content
 * view becomes the dialog body. onCreateDialog sets the window animation and the no-title feature.
 * Only when the presenter's shouldGoBackToVerifyScreen flag is set does it also send the back key
 * to the presenter. When the dialog appears, onShow resizes it to MATCH_PARENT in both dimensions.
 */
package tv.twitch.android.shared.email.emailmodification

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.ui.elements.span.ISpanHelper
import tv.twitch.android.util.NullableUtils

/**
 * Dialog fragment to enter a new email address.
 */
class ChangeEmailDialogFragment : TwitchDaggerDialogFragment(), DialogInterface.OnShowListener, DialogDismissDelegate {
    @Inject
    lateinit var presenter: ChangeEmailDialogPresenter

    @Inject
    lateinit var twitchUrlSpanHelper: ISpanHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is read here, so injection must already have happened; reading an
        // uninitialized lateinit field throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = EmailModificationViewDelegate(inflater.context, twitchUrlSpanHelper, container)
        // Each call builds a fresh view delegate and attaches it to the same presenter.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Registering this fragment as the show listener is what makes onShow run and resize the
        // dialog.
        dialog.setOnShowListener(this)

        dialog.window?.attributes?.windowAnimations = R.style.SlideLeftDialog
        // Android requires window features to be requested before content is added, so this step
        // belongs in onCreateDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        if (presenter.shouldGoBackToVerifyScreen) {
            // Only key-up of BACK is consumed, so key-down still reaches the dialog. Returning
            // true on key-up stops the dialog's own back handling; the presenter reopens the
            // verify dialog and dismisses this one instead.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP
                ) {
                    presenter.onBackPressed()
                    return@setOnKeyListener true
                }

                return@setOnKeyListener false
            }
        }

        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // The resize happens only while the fragment is attached to an activity; otherwise onShow
        // does nothing.
        NullableUtils.ifNotNull(activity) {
            resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    companion object
}
