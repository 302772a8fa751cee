/*
 * Inflates the community points bottom sheet and turns taps on its FAQ and report rows into menu
 * events that callers get as a Flowable. The secondary constructor inflates the layout without
 * attaching it to the container. It then hands the view to the primary constructor, whose init
 * block wires both click listeners to the one dispatcher this delegate owns.
 */
package tv.twitch.android.shared.community.points.viewdelegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import io.reactivex.Flowable
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.ui.CommunityPointsRewardsMenuViewEvents

class CommunityPointsBottomSheetViewDelegate(context: Context, root: View) :
    BaseViewDelegate(context, root) {

    private val faqContainer: LinearLayout = findView(R.id.faq_layout)
    private val reportContainer: LinearLayout = findView(R.id.report_layout)
    private val eventDispatcher: EventDispatcher<CommunityPointsRewardsMenuViewEvents> =
        EventDispatcher()

    constructor(
        context: Context,
        container: ViewGroup?
    ) : this(
        context,
        LayoutInflater.from(context)
            .inflate(R.layout.community_points_bottom_sheet, container, false)
    )

    init {
        faqContainer.setOnClickListener {
            eventDispatcher.pushEvent(CommunityPointsRewardsMenuViewEvents.FAQClicked)
        }
        reportContainer.setOnClickListener {
            eventDispatcher.pushEvent(CommunityPointsRewardsMenuViewEvents.ReportClicked)
        }
    }

    /**
     * Returns the stream of the dispatcher owned by this delegate. Events reach it only through
     * the FAQ and report click listeners set in init.
     */
    fun onActionTaken(): Flowable<CommunityPointsRewardsMenuViewEvents> {
        return eventDispatcher.eventObserver()
    }

}
