/*
 * Turns menu row clicks into actions and always closes the sheet afterwards. The subscription
 * starts at construction, and events arrive once the fragment attaches the view delegate. Hide
 * sends a result through the router's fragment-result channel, and report only shows a debug
 * toast.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow

import javax.inject.Inject
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.util.ToastUtil

class QnaHighlightOverflowMenuPresenter @Inject constructor(
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val qnaHighlightOverflowMenuRouter: QnaHighlightOverflowMenuRouter,
    private val toastUtil: ToastUtil,
) : RxPresenter<PresenterState, QnaHighlightMenuOverflowViewDelegate>() {

    init {
        // Subscribing in init means the observer exists before the fragment attaches the view.
        observeViewEvents()
    }

    private fun observeViewEvents() {
        directSubscribe(viewEventObserver()) { event ->
            when (event) {
                is QnaHighlightMenuOverflowViewDelegate.Event.HideQnaCallout -> qnaHighlightOverflowMenuRouter.publishOverflowMenuResult(QnaOverflowMenuEvent.HideCommunityHighlight)
                is QnaHighlightMenuOverflowViewDelegate.Event.ReportPromptRequested -> toastUtil.showDebugToast("Report Prompt to be implemented later.")
            }
            // Runs after either branch, so every tap dismisses the menu; for hide, the result is
            // published before the dismissal.
            dialogDismissDelegate.dismiss()
        }
    }
}
