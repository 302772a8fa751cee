/*
 * Builds the overflow menu's view from an inflated binding, which becomes the delegate's root, and
 * turns taps on its two rows into events; the presenter attached by the dialog fragment reads them
 * from the delegate's event stream.
 */
package tv.twitch.android.shared.qna.impl.highlight.overflow

import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.qna.impl.databinding.QnaOverflowMenuBinding

/**
 * Two-row overflow menu. It renders no state and only reports row clicks
 * as events.
 */
class QnaHighlightMenuOverflowViewDelegate(
    inflater: LayoutInflater,
    binding: QnaOverflowMenuBinding = QnaOverflowMenuBinding.inflate(inflater),
) : RxViewDelegate<ViewDelegateState, QnaHighlightMenuOverflowViewDelegate.Event>(binding.root) {

    /**
     * Both events are data-less singletons, so receivers match them by type and get no row
     * details.
     */
    sealed class Event : ViewDelegateEvent {
        object HideQnaCallout : Event()

        object ReportPromptRequested : Event()
    }

    /**
     * Click listeners are set once, at construction; each tap pushes a new event, so repeated taps
     * before dismissal emit repeated events.
     */
    init {
        with(binding) {
            qnaReportRow.setOnClickListener { pushEvent(Event.ReportPromptRequested) }
            qnaHideCalloutRow.setOnClickListener { pushEvent(Event.HideQnaCallout) }
        }
    }
}
