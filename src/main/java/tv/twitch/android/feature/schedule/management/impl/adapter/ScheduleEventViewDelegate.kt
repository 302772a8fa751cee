/*
 * Renders one schedule segment into an inflated view and forwards taps on it as segment click
 * events. bind fills the title, category subtitle, box art and a 24-hour time range from the
 * model. It also greys out the thumbnail for cancelled or vacation segments and, unless read-only,
 * sets a click listener on the root that pushes OnSegmentClicked with that model to the shared
 * dispatcher.
 */
package tv.twitch.android.feature.schedule.management.impl.adapter

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as CoreStringsR
import tv.twitch.android.feature.schedule.management.impl.R
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget

class ScheduleEventViewDelegate(
    context: Context,
    root: View,
    private val eventDispatcher: EventDispatcher<ScheduleSegmentEvent>
) : BaseViewDelegate(context, root) {

    private val title: TextView = findView(R.id.schedule_event_title)
    private val subtitle: TextView = findView(R.id.schedule_event_subtitle)
    private val tertiaryText: TextView = findView(R.id.schedule_event_tertiary_info)
    private val thumbnail: AspectRatioMaintainingNetworkImageWidget = findView(R.id.schedule_event_thumbnail)

    /**
     * Inflates schedule_event_view with no parent and without attaching it, so the caller decides
     * where the root view goes.
     */
    constructor(
        context: Context,
        eventDispatcher: EventDispatcher<ScheduleSegmentEvent>
    ) : this(
        context = context,
        root = LayoutInflater.from(context)
            .inflate(R.layout.schedule_event_view, null, false),
        eventDispatcher = eventDispatcher
    )

    fun bind(
        model: ScheduleSegmentItem,
        readOnlyMode: Boolean
    ) {
        // A fresh ColorMatrix is built on each bind, so the filter never carries over from a
        // previous model.
        val colorMatrix = ColorMatrix()

        // Cancelled or vacation segments get a greyscale thumbnail
        if (model.isCancelled || model.isInVacation) {
            colorMatrix.setSaturation(0f)
        } else {
            // Saturation 1 leaves the thumbnail in full colour.
            colorMatrix.setSaturation(1f)
        }

        thumbnail.colorFilter = ColorMatrixColorFilter(colorMatrix)

        title.text = model.title
        subtitle.setTextAndVisibilityIfValid(model.category?.displayName)
        thumbnail.setImageURL(model.category?.boxArtUrl)

        // When endAt is null the text is just the start time; otherwise both formatted times fill
        // the start_end_time string, for example a 14:00 start and a 16:00 end as its two
        // arguments.
        val startTime = DateUtil.formatTimeFor24HourFormat(context, model.startAt)
        val endTime = model.endAt?.let { DateUtil.formatTimeFor24HourFormat(context, it) }

        tertiaryText.text = if (endTime == null) {
            startTime
        } else {
            context.getString(CoreStringsR.string.start_end_time, startTime, endTime) ?: startTime
        }

        // The listener captures the model passed to this call, so a tap pushes that segment.
        if(!readOnlyMode){
            contentView.setOnClickListener {
                eventDispatcher.pushEvent(ScheduleSegmentEvent.OnSegmentClicked(model))
            }
        }
    }

}
