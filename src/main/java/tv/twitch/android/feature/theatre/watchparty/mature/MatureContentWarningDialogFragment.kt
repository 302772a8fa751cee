/*
 * Hosts the mature-content warning as a full-screen dialog whose logic lives in an injected
 * presenter. create stores the rating in the arguments bundle, and contentRating reads it back
 * under the same key. The presenter is registered for lifecycle events on attach, and the view
 * delegate is built and attached in onCreateView. Once the dialog is shown, the presenter starts
 * its countdown and the dialog is resized to fill the window. Cancelling the dialog is reported to
 * the presenter, which dismisses it and emits a cancel event.
 */
package tv.twitch.android.feature.theatre.watchparty.mature

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

class MatureContentWarningDialogFragment :
    TwitchDaggerDialogFragment(),
    DialogDismissDelegate,
    DialogInterface.OnShowListener {

    companion object {

        /**
         * The router uses this shower to open the dialog with both the chat dialog style and the
         * dialog fragment style, instead of a plain show.
         */
        val dialogShower = object : IFragmentRouter.DialogFragmentShower<MatureContentWarningDialogFragment> {
            override fun showDialogFragment(
                dialogFragment: MatureContentWarningDialogFragment,
                transaction: FragmentTransaction,
                fragmentTag: String
            ) {
                dialogFragment.show(
                    transaction,
                    fragmentTag,
                    R.style.ChatDialog,
                    R.style.DialogFragmentStyle
                )
            }
        }

        /**
         * A null rating is stored as is, so contentRating also returns null.
         */
        fun create(contentRating: String?): MatureContentWarningDialogFragment {
            val fragment = MatureContentWarningDialogFragment()
            val args = Bundle()
            args.putString("MatureContentWarningContentRating", contentRating)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: MatureContentWarningPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is read right after super.onAttach, so injection must have filled it by
        // then, or the lateinit access throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewDelegate = MatureContentWarningViewDelegate(inflater, container)
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(this@MatureContentWarningDialogFragment)
            // The fade animation is applied only when the dialog has a window and attributes.
            window?.attributes?.apply {
                windowAnimations = R.style.FadeInFadeOutDialog
            }
        }
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // When the fragment is no longer in an activity, this is skipped, so neither the countdown
        // nor the resize runs.
        activity?.let {
            presenter.onDialogShow()
            resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Handles back presses or outside taps; the view's cancel button reaches the same
        // presenter method through the event stream instead.
        super.onCancel(dialog)
        presenter.onDialogCancel()
    }

    override fun themeSystemNavigationBars(window: Window) {
        ThemeManager.themeUserEducationSystemNavigationBars(window)
    }

    /**
     * Returns null when no arguments are set or the key is absent.
     */
    val contentRating: String?
        get() = arguments?.getString("MatureContentWarningContentRating")
}
