/*
 * Inflates the sheet's layout, turns taps on its three rows into presenter events, and shows the
 * current cancelled status on the cancel row. The view sends events and renders state; it makes no
 * decisions of its own.
 */
package tv.twitch.android.feature.schedule.management.impl.bottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.feature.schedule.management.impl.R
import tv.twitch.android.shared.ui.elements.bottomsheet.InteractiveRowView
import tv.twitch.android.core.strings.R as StringsR

class EditScheduleSegmentBottomSheetViewDelegate(
    context: Context,
    root: View
) : RxViewDelegate<EditScheduleSegmentBottomSheetPresenter.State, EditScheduleSegmentBottomSheetPresenter.Event>(context, root) {

    private val editDetailsButton: View = findView(R.id.edit_details_button)
    private val shareLinkButton: View = findView(R.id.share_link_button)
    /**
     * Typed as InteractiveRowView, unlike the other two buttons, because render sets its title.
     */
    private val cancelStreamButton: InteractiveRowView = findView(R.id.cancel_stream_button)

    /**
     * Each tap only pushes an event. Whether a tap means cancel or uncancel is decided by the
     * presenter from the state, not here.
     */
    init {
        editDetailsButton.setOnClickListener {
            pushEvent(EditScheduleSegmentBottomSheetPresenter.Event.EditDetailsClicked)
        }

        shareLinkButton.setOnClickListener {
            pushEvent(EditScheduleSegmentBottomSheetPresenter.Event.ShareLinkClicked)
        }

        cancelStreamButton.setOnClickListener {
            pushEvent(EditScheduleSegmentBottomSheetPresenter.Event.CancelStreamClicked)
        }
    }

    /**
     * The label tracks the segment's status: a cancelled segment shows the uncancel string, any
     * other shows the cancel string.
     */
    override fun render(state: EditScheduleSegmentBottomSheetPresenter.State) {
        cancelStreamButton.title = context.getString(
            if (state.scheduleSegmentItem.isCancelled) {
                StringsR.string.uncancel_stream
            } else {
                StringsR.string.cancel_stream
            }
        )
    }

    companion object {
        /**
         * Inflates with attachToRoot false, so the caller decides where to attach the view while
         * the container still supplies layout parameters.
         */
        fun create(context: Context, container: ViewGroup?): EditScheduleSegmentBottomSheetViewDelegate {
            val root = LayoutInflater.from(context)
                .inflate(R.layout.edit_schedule_segment_bottom_sheet_view, container, false)
            return EditScheduleSegmentBottomSheetViewDelegate(context, root)
        }
    }
}
