/*
 * Hosts the tip feedback survey as a full-screen dialog. The fragment inflates the layout, wraps
 * it in a view delegate and hands it to the injected presenter, which fills the radio options and
 * reacts to clicks. The card id goes from create into the fragment arguments, and the Dagger
 * module reads it back for tracking. The presenter closes the dialog through this fragment, which
 * serves as its DialogDismissDelegate.
 */
package tv.twitch.android.shared.creator.home.feed.tips.panel.feedbackdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.creator.home.feed.tips.panel.databinding.CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding

class CreatorHomeFeedTipsPanelFeedbackDialogFragment : TwitchDaggerDialogFragment(),
    DialogDismissDelegate,
    DialogInterface.OnShowListener {

    @Inject
    internal lateinit var presenter: CreatorHomeFeedTipsPanelFeedbackDialogPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This comes after super.onAttach because presenter is a lateinit field, and reading it
        // before injection has set it throws.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding =
            CreatorHomeFeedTipsPanelFeedbackDialogLayoutBinding.inflate(inflater, container, false)
        val viewDelegate = CreatorHomeFeedTipsPanelFeedbackDialogViewDelegate(inflater, binding)
        // Attaching makes the presenter push one OptionCreated state per option, and that is what
        // fills the radio group.
        presenter.attach(viewDelegate)
        return viewDelegate.contentView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(this)
        dialog.window?.attributes?.let {
            it.windowAnimations = R.style.FadeInFadeOutDialog
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onShow(dialogInterface: DialogInterface?) {
        // Skips resizing if the fragment is no longer attached to an activity when the dialog
        // appears.
        activity ?: return
        resizeDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here closes the dialog whenever the fragment pauses, for example when the app
        // goes to the background, and a choice not yet submitted is never tracked.
        dismiss()
    }

    companion object {
        fun create(cardId: String?): CreatorHomeFeedTipsPanelFeedbackDialogFragment {
            val bundle = Bundle()
            // The key must match the one the module reads. A null cardId is stored as null and
            // reaches the tracker as a null tip name.
            bundle.putString("arg_card_id", cardId)
            return CreatorHomeFeedTipsPanelFeedbackDialogFragment().apply {
                arguments = bundle
            }
        }

        val dialogShower =
            object : IFragmentRouter.DialogFragmentShower<CreatorHomeFeedTipsPanelFeedbackDialogFragment> {
                override fun showDialogFragment(
                    dialogFragment: CreatorHomeFeedTipsPanelFeedbackDialogFragment,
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
    }
}
