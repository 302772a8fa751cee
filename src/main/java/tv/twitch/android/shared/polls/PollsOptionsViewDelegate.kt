/*
 * Inflates the polls options layout and turns clicks on its report and learn-more rows into
 * ViewEvent values. These events are published as a Flowable for the presenter to subscribe to.
 */
package tv.twitch.android.shared.polls

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import io.reactivex.Flowable

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher

class PollsOptionsViewDelegate(
    context: Context,
    root: View
) : BaseViewDelegate(context, root) {

    /**
     * attachToRoot is false, so the inflated view is not added to the container here and the
     * fragment returns it as its content view.
     */
    constructor(
        context: Context,
        container: ViewGroup?
    ) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.polls_options_bottom_sheet, container, false)
    )

    private val reportContainer: LinearLayout = findView(R.id.report_layout)
    private val learnMoreContainer: LinearLayout = findView(R.id.learn_more_layout)
    private val eventDispatcher: EventDispatcher<ViewEvent> = EventDispatcher()

    /**
     * Runs after the property initializers above because Kotlin runs them in declaration order, so
     * both containers and the dispatcher already exist.
     */
    init {
        reportContainer.setOnClickListener {
            eventDispatcher.pushEvent(ViewEvent.ReportClicked)
        }
        learnMoreContainer.setOnClickListener {
            eventDispatcher.pushEvent(ViewEvent.LearnMoreClicked)
        }
    }

    fun onActionTaken(): Flowable<ViewEvent> {
        return eventDispatcher.eventObserver()
    }

    /**
     * The cases are singleton objects with no payload, so subscribers tell them apart with an `is`
     * check.
     */
    sealed class ViewEvent {
        object ReportClicked : ViewEvent()
        object LearnMoreClicked : ViewEvent()
    }
}
