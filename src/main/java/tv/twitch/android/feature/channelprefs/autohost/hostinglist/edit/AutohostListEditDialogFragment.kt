/*
 * Shows the autohost list editor as a dialog. onCreate ties the injected presenter to the fragment
 * lifecycle. onCreateDialog sends the system back button to the presenter instead of closing the
 * dialog. onCreateView themes the window, chooses an animation by device type, inflates the layout
 * and attaches a view delegate to the presenter.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist.edit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.fragments.TwitchDaggerDialogFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.channelprefs.R.layout

class AutohostListEditDialogFragment : TwitchDaggerDialogFragment(), DialogDismissDelegate {

    @Inject lateinit var presenter: AutohostListEditPresenter
    @Inject lateinit var experience: Experience

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate, before any view exists, so the presenter sees the
        // fragment's lifecycle events from creation onward.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * super is not called, so back never closes the dialog directly; closing is left
             * entirely to the presenter.
             */
            override fun onBackPressed() {
                presenter.onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.let {
            ThemeManager.themeSystemNavigationBars(it)
            // Phones get a plain slide-up; other experiences get the overshoot/anticipate
            // slide-up.
            it.attributes.windowAnimations = if (experience.isPhone) R.style.SlideUpDialog else R.style.OverShootAnticipateSlideUpDialog
        }
        val view = inflater.inflate(layout.fragment_hostlist_edit, container, false)
        val viewDelegate = AutohostListEditViewDelegate(view)
        presenter.attach(viewDelegate)
        // The delegate's contentView is returned, so the view the delegate owns is what the
        // fragment shows.
        return viewDelegate.contentView
    }
}
