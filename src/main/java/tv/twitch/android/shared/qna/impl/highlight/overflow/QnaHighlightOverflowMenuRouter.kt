/*
 * Opens the overflow dialog and carries its result back through the activity's FragmentManager
 * result API. openOverflowMenu shows the dialog and registers a listener on the shared request
 * key. publishOverflowMenuResult, called by the presenter, sets a result on that same key, and the
 * listener then runs the caller's callback.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter

class QnaHighlightOverflowMenuRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
) {

    fun openOverflowMenu(onCalloutDismissedListener: () -> Unit) {
        fragmentRouter.showDialogFragmentIfEmpty(
            activity = activity,
            dialogFragment = QnaHighlightOverflowMenuDialogFragment.create(),
            fragmentTag = QNA_HIGHLIGHT_OVERFLOW_DIALOG_TAG,
        )
        // Bound to the activity's lifecycle; registering again for the same key replaces the
        // earlier listener, so only the latest callback is kept.
        activity.supportFragmentManager.setFragmentResultListener(
            QNA_HIGHLIGHT_OVERFLOW_DIALOG_REQUEST_KEY,
            activity,
        ) { requestKey, _ ->
            when (requestKey) {
                // The bundle is ignored, so any result on this key fires the callback regardless
                // of which event it holds.
                QNA_HIGHLIGHT_OVERFLOW_DIALOG_REQUEST_KEY -> onCalloutDismissedListener()
            }
        }
    }

    /**
     * Wraps the event as a Parcelable under the event key; a result set while no listener is
     * active is kept by FragmentManager until one registers.
     */
    fun publishOverflowMenuResult(event: QnaOverflowMenuEvent) {
        val result = Bundle().apply {
            putParcelable(QNA_HIGHLIGHT_OVERFLOW_EVENT_KEY, event)
        }

        activity.supportFragmentManager.setFragmentResult(
            QNA_HIGHLIGHT_OVERFLOW_DIALOG_REQUEST_KEY,
            result,
        )
    }

    /**
     * The request key links publishing and listening, so both methods must use the same constant.
     */
    private companion object {
        private const val QNA_HIGHLIGHT_OVERFLOW_DIALOG_TAG = "QnaHighlightOverflowDialogTag"
        private const val QNA_HIGHLIGHT_OVERFLOW_DIALOG_REQUEST_KEY = "QnaHighlightOverflowDialogRequestKey"
        private const val QNA_HIGHLIGHT_OVERFLOW_EVENT_KEY = "QnaHighlightOverflowEvent"
    }
}
