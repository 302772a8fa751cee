/*
 * Hosts the overflow menu in a Dagger-injected bottom sheet. Injection fills the two fields, and
 * onCreate registers the presenter for lifecycle events. onCreateDialog picks the window animation
 * by device experience. onCreateView then builds the view delegate, attaches the presenter to it
 * and returns the delegate's content view as the sheet's content, so the presenter gets row clicks
 * only after that step.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.fragments.bottomsheet.DaggerBottomSheetDialogFragment
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.resources.R

class QnaHighlightOverflowMenuDialogFragment : DaggerBottomSheetDialogFragment() {

    companion object {
        fun create() = QnaHighlightOverflowMenuDialogFragment()
    }

    /**
     * Read only in onCreateDialog, to choose the slide-up animation style.
     */
    @Inject
    lateinit var experience: Experience

    @Inject
    lateinit var presenter: QnaHighlightOverflowMenuPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before onCreateView attaches the view, so the presenter follows
        // the fragment lifecycle from the start.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // If the dialog has no window yet, lp is null and the animation is left unset; the dialog
        // is still returned.
        val lp = dialog.window?.attributes
        lp?.windowAnimations =
            when {
                // Phones get the plain slide-up; every other experience gets the
                // overshoot-anticipate variant.
                experience.isPhone() -> R.style.SlideUpDialog
                else -> R.style.OverShootAnticipateSlideUpDialog
            }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh delegate is built on every view creation and the presenter is attached to it, so
        // clicks from the current view reach the presenter.
        val delegate: BaseViewDelegate = QnaHighlightMenuOverflowViewDelegate(inflater)
        with(delegate as QnaHighlightMenuOverflowViewDelegate) {
            presenter.attach(this)
            return contentView
        }
    }

    override fun onViewCreated(dialogView: View, savedInstanceState: Bundle?) {
        setParentBackgroundTransparent(dialogView)
    }
}
