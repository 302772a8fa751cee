/*
 * Wires the four rows of the predictions help bottom sheet (how to play, terms, feedback and
 * report) to PredictionsMenuViewEvents. Each click pushes its event through the EventDispatcher
 * that the class delegates IEventDispatcher to, so listeners subscribe on this view delegate
 * directly. The secondary constructor inflates the layout itself, while the primary one takes an
 * existing root view.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.ui.PredictionsMenuViewEvents

class PredictionBottomSheetMenuViewDelegate(
    context: Context,
    root: View,
    eventDispatcher: EventDispatcher<PredictionsMenuViewEvents> = EventDispatcher()
) : BaseViewDelegate(context, root),
    IEventDispatcher<PredictionsMenuViewEvents> by eventDispatcher {
    private val howToPlayItem: View = findView(R.id.prediction_help_instructions)
    private val termsItem: View = findView(R.id.prediction_help_terms)
    private val feedbackItem: View = findView(R.id.prediction_help_feedback)
    private val reportPredictionItem: View = findView(R.id.prediction_help_report)

    /**
     * Inflates with attachToRoot false, so group only supplies layout params and the caller must
     * add the root view to a parent itself.
     */
    constructor(context: Context, group: ViewGroup?) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.prediction_bottom_sheet_menu, group, false)
    )

    /**
     * Listeners are set once at construction, and each row maps to exactly one event.
     */
    init {
        howToPlayItem.setOnClickListener {
            pushEvent(PredictionsMenuViewEvents.HowToPlayLink)
        }
        termsItem.setOnClickListener {
            pushEvent(PredictionsMenuViewEvents.TermsLink)
        }
        feedbackItem.setOnClickListener {
            pushEvent(PredictionsMenuViewEvents.FeedbackLink)
        }
        reportPredictionItem.setOnClickListener {
            pushEvent(PredictionsMenuViewEvents.ReportPrediction)
        }
    }
}
