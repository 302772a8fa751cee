/*
 * Hosts the user education dialog and hands its lifecycle to the injected presenter. The presenter
 * is registered for lifecycle events on attach, receives the view delegate built in onCreateView,
 * and hears about the dialog's show and cancel callbacks through onDialogShow and onDialogCancel.
 * The fragment also acts as the DialogDismissDelegate the presenter calls to close it, and the
 * companion shower opens it with fixed style resources.
 */
package tv.twitch.android.shared.onboarding.usereducation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

class UserEducationDialogFragment : TwitchDaggerDialogFragment(),
        DialogDismissDelegate,
        DialogInterface.OnShowListener {

    @Inject
    lateinit var presenter: UserEducationDialogPresenter
    @Inject
    lateinit var experience: Experience

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // presenter is a lateinit field, so it must already be injected by this point or reading
        // it throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewDelegate = UserEducationDialogViewDelegate(inflater, container, experience)
        // Attaching subscribes the presenter to the view's click events; each recreated view gets
        // a fresh delegate attached.
        presenter.attach(viewDelegate)

        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Registering this fragment as the show listener is what routes onShow, and with it the
        // Shown state, to the presenter.
        dialog.setOnShowListener(this)

        // Add a fade in/out animation to the dialog
        dialog.window?.attributes?.windowAnimations = R.style.FadeInFadeOutDialog

        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // Skipped when the fragment has no activity, so neither the state update nor the resize
        // happens then.
        activity?.let {
            presenter.onDialogShow()

            // Expands the dialog window to match the parent in both width and height once it is
            // visible.
            resizeDialog(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    0
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // A cancel, such as a back press, completes the dialog with isDismissed true, so the
        // presenter records completion without calling dismiss again.
        presenter.onDialogCancel()
    }

    override fun themeSystemNavigationBars(window: Window) {
        ThemeManager.themeUserEducationSystemNavigationBars(window)
    }

    companion object {
        val dialogShower: IFragmentRouter.DialogFragmentShower<UserEducationDialogFragment> =
                object : IFragmentRouter.DialogFragmentShower<UserEducationDialogFragment> {
                    override fun showDialogFragment(
                            dialogFragment: UserEducationDialogFragment,
                            transaction: FragmentTransaction,
                            fragmentTag: String
                    ) {
                        // Uses the show overload that takes two style resources, here the chat
                        // dialog style and the dialog fragment style.
                        dialogFragment.show(
                                transaction,
                                fragmentTag,
                                R.style.ChatDialog,
                                R.style.DialogFragmentStyle
                        )
                    }
                }
    }
}
