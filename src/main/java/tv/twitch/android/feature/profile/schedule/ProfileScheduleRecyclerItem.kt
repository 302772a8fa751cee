/*
 * Binds a ScheduleSegmentItem into a schedule row that shows box art, category, title and time
 * range. Cancelled and vacation segments get grayscale box art. Cancelled segments are also struck
 * through, disabled and given no click handler. Taps on the other segments push a
 * ScheduleReminderClicked event, with the segment and its row position, through the shared event
 * dispatcher. Each visual state is set in both branches of its condition, so a recycled holder
 * never keeps the look of the row it showed before.
 */
package tv.twitch.android.feature.profile.schedule

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ProfileScheduleRecyclerItem(
        context: Context,
        model: ScheduleSegmentItem,
        private val eventDispatcher: EventDispatcher<ProfileScheduleAdapterBinder.ProfileScheduleEvent>
) : ModelRecyclerAdapterItem<ScheduleSegmentItem>(context, model) {
    class ProfileScheduleItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val root: View = view.findViewById(R.id.schedule_reminder_root)
        val boxArt: NetworkImageWidget = view.findViewById(R.id.box_art)
        val categoryName: TextView = view.findViewById(R.id.category_name)
        val segmentTitle: TextView = view.findViewById(R.id.segment_title)
        val segmentTime: TextView = view.findViewById(R.id.segment_time)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is ProfileScheduleItemViewHolder) return

        // Saturation 0 makes the box art grayscale. The else branch sets saturation 1, the
        // identity matrix, which removes a grayscale filter left over from a recycled row. A
        // segment that is in vacation but not cancelled is greyed here yet still stays clickable
        // below.
        if (model.isCancelled || model.isInVacation) {
            viewHolder.boxArt.colorFilter = ColorMatrix().apply {
                setSaturation(0f)
            }.let(::ColorMatrixColorFilter)
        } else {
            viewHolder.boxArt.colorFilter = ColorMatrix().apply {
                setSaturation(1f)
            }.let(::ColorMatrixColorFilter)
        }

        // A cancelled segment gets struck-through text, a disabled root and no click listener. The
        // else branch puts all of these back for recycled rows. Only the strike-through flag is
        // toggled, so any other paint flags on those views are kept.
        if (model.isCancelled) {
            viewHolder.categoryName.paintFlags = viewHolder.categoryName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            viewHolder.segmentTitle.paintFlags = viewHolder.segmentTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            viewHolder.segmentTime.paintFlags = viewHolder.segmentTime.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            viewHolder.root.isEnabled = false
            viewHolder.root.setOnClickListener(null)
        } else {
            viewHolder.categoryName.paintFlags = viewHolder.categoryName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            viewHolder.segmentTitle.paintFlags = viewHolder.segmentTitle.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            viewHolder.segmentTime.paintFlags = viewHolder.segmentTime.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            viewHolder.root.isEnabled = true
            viewHolder.root.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so the event
                // reports where the row is now even if items above it have moved.
                eventDispatcher.pushEvent(
                    ProfileScheduleAdapterBinder.ProfileScheduleEvent.ScheduleReminderClicked(
                        model,
                        viewHolder.absoluteAdapterPosition
                    )
                )
            }
        }

        // Category is nullable. When a segment has no category, both the image URL and the
        // category name are passed as null.
        viewHolder.boxArt.setImageURL(model.category?.boxArtUrl)
        viewHolder.categoryName.setTextAndVisibilityIfValid(model.category?.displayName)
        viewHolder.segmentTitle.text = model.title

        // Start and end are formatted the same way. When endAt is null, only the formatted start
        // time is shown.
        val startTime = DateUtil.formatTimeFor24HourFormat(context, model.startAt)
        val endTime = model.endAt?.let { DateUtil.formatTimeFor24HourFormat(context, it) }
        viewHolder.segmentTime.text =
            if (endTime == null) {
                startTime
            } else {
                // The start_end_time resource takes the two formatted times as its format
                // arguments, start first and end second.
                context.getString(StringsR.string.start_end_time, startTime, endTime) ?: startTime
            }
    }

    override fun getViewHolderResId() = R.layout.profile_schedule_recycler_item

    override fun newViewHolderGenerator() = ViewHolderGenerator { view -> ProfileScheduleItemViewHolder(view) }
}
