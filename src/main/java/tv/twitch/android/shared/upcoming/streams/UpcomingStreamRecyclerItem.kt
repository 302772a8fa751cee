/*
 * Fills a recycler row from a ScheduleDetailResponse with the creator's avatar and name, the
 * segment title and category, a formatted start time and a reminder button. The button and the
 * schedule bar are tinted with the creator's color. The view holder finds its views and attaches
 * click listeners once, in init. The listeners read whichever item is bound at tap time, so a
 * recycled holder reports its current model and position. A change of reminder state is shown by
 * building a new item with copyWithNewReminderStatus rather than by changing the bound model.
 */
package tv.twitch.android.shared.upcoming.streams

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.principles.typography.BodySmall
import tv.twitch.android.core.ui.kit.principles.typography.FootnoteSemibold
import tv.twitch.android.core.ui.kit.principles.typography.TitleExtraSmall
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.shared.schedule.pub.ScheduleDetailResponse
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * Recycler item for an upcoming scheduled stream. Clicks on the item and on its reminder
 * button are pushed to the event dispatcher.
 */
class UpcomingStreamRecyclerItem(
    context: Context,
    upcomingStreamModel: ScheduleDetailResponse,
    private val eventDispatcher: EventDispatcher<UpcomingStreamEvent>
) : ModelRecyclerAdapterItem<ScheduleDetailResponse>(context, upcomingStreamModel) {
    /**
     * Each event holds the model and the holder's bindingAdapterPosition as read at the moment of
     * the click.
     */
    sealed class UpcomingStreamEvent {
        data class StreamClicked(val model: ScheduleDetailResponse, val adapterPosition: Int) :
            UpcomingStreamEvent()
        data class RemindClicked(val model: ScheduleDetailResponse, val adapterPosition: Int) :
            UpcomingStreamEvent()
    }

    override fun getViewHolderResId(): Int {
        return R.layout.upcoming_stream_recycler_item
    }

    /**
     * The result's model differs from this one only in hasReminder. It is built with copy calls,
     * so this item's model is left as it was. The context and dispatcher are shared with the new
     * item.
     */
    fun copyWithNewReminderStatus(hasReminder: Boolean): UpcomingStreamRecyclerItem {
        val newProfileItem = model.profileScheduleItem.copy(hasReminder = hasReminder)
        val streamModel = model.copy(profileScheduleItem = newProfileItem)
        return UpcomingStreamRecyclerItem(context, streamModel, eventDispatcher)
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { UpcomingStreamViewHolder(it) }
    }

    class UpcomingStreamViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val profileIcon: NetworkImageWidget
        private val profileTitle: TitleExtraSmall
        private val segmentTitle: TitleSmall
        private val scheduleCategory: BodySmall
        private var scheduleTime: FootnoteSemibold
        private var scheduleBar: View
        private var remindBtn: LinearLayout
        private var remindIcon: AppCompatImageView
        private var remindText: TitleExtraSmall

        /**
         * Listeners are set here rather than in onBindDataItem, so they are attached once per
         * holder. When bindingDataItem returns null, because nothing is bound or the item is
         * another type, the click is dropped.
         */
        init {
            profileIcon = view.findViewById(R.id.profile_icon)
            profileTitle = view.findViewById(R.id.profile_title)
            segmentTitle = view.findViewById(R.id.segment_title)
            scheduleCategory = view.findViewById(R.id.schedule_category)
            scheduleTime = view.findViewById(R.id.schedule_time)
            scheduleBar = view.findViewById(R.id.schedule_bar)
            remindBtn = view.findViewById(R.id.reminder_button)
            remindIcon = view.findViewById(R.id.reminder_icon)
            remindText = view.findViewById(R.id.reminder_text)

            itemView.setOnClickListener {
                bindingDataItem<UpcomingStreamRecyclerItem>()?.let { item ->
                    item.eventDispatcher.pushEvent(
                        UpcomingStreamEvent.StreamClicked(item.model, bindingAdapterPosition)
                    )
                }
            }

            // The button has its own listener, so it handles its own taps. They push RemindClicked
            // rather than the row's StreamClicked.
            remindBtn.setOnClickListener {
                bindingDataItem<UpcomingStreamRecyclerItem>()?.let { item ->
                    item.eventDispatcher.pushEvent(
                        UpcomingStreamEvent.RemindClicked(item.model, bindingAdapterPosition)
                    )
                }
            }
        }

        /**
         * Items of any other type are ignored by the safe cast. Inside apply, model refers to the
         * bound item's model.
         */
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            (item as? UpcomingStreamRecyclerItem)?.let { item ->
                val context = itemView.context
                item.apply {
                    profileIcon.setImageURL(model.profileImageUrl)
                    profileTitle.text = model.displayName
                    // Empty or whitespace-only titles fall back to the untitled-broadcast string.
                    segmentTitle.text = model.profileScheduleItem.title.ifBlank {
                        context.getString(tv.twitch.android.core.strings.R.string.untitled_broadcast)
                    }
                    // A null category sets null text, which leaves the view empty.
                    scheduleCategory.text = model.profileScheduleItem.category?.name

                    setScheduleDateText(model.profileScheduleItem, context)
                    setReminderButton(model.profileScheduleItem.hasReminder, context)
                    // When the model has no creator color, twitch_purple is used, so every row
                    // still gets a tint and a contrast-based text color.
                    addCreatorColor(
                        model.creatorColorInt
                            ?: ContextCompat.getColor(
                                context,
                                tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
                            ),
                        context
                    )
                }
            }
        }

        /**
         * When hasReminder is true the button shows ic_check with reminder_set. When it is false
         * it shows ic_notification_default with remind_me. The icon's color filter is not set here
         * but in setReminderButtonTextColor, which runs later in the same bind.
         */
        private fun setReminderButton(hasReminder: Boolean, context: Context) {
            val iconResId = when (hasReminder) {
                true -> tv.twitch.android.core.resources.R.drawable.ic_check
                false -> tv.twitch.android.core.resources.R.drawable.ic_notification_default
            }
            val textResId = if (hasReminder) {
                tv.twitch.android.core.strings.R.string.reminder_set
            } else {
                tv.twitch.android.core.strings.R.string.remind_me
            }
            remindIcon.setImageDrawable(
                ContextCompat.getDrawable(context, iconResId)
            )
            remindText.text = context.getString(textResId)
        }

        /**
         * Each call loads fresh drawables from resources before tinting them. If getDrawable
         * returns null, that view keeps whatever background it had before, which may be from an
         * earlier binding.
         */
        private fun addCreatorColor(creatorColor: Int, context: Context) {
            ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.primary_button_bg)?.let { drawable ->
                setBackgroundByCreatorColor(remindBtn, drawable, creatorColor)
            }

            ContextCompat.getDrawable(context, tv.twitch.android.core.resources.R.drawable.rounded_schedule_accent)?.let { drawable ->
                setBackgroundByCreatorColor(scheduleBar, drawable, creatorColor)
            }

            setReminderButtonTextColor(creatorColor, context)
        }

        /**
         * calculateContrast gives a ratio from 1 to 21, and androidx ColorUtils requires an opaque
         * background, so creatorColor must be fully opaque. For a white creator color, white
         * scores 1 and black 21, so black is chosen. For a black creator color, white scores 21
         * and stays. Ties choose black.
         */
        private fun setReminderButtonTextColor(creatorColor: Int, context: Context) {
            val whiteColor = ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.white)
            val blackColor = ContextCompat.getColor(context, tv.twitch.android.core.ui.kit.resources.R.color.black)
            var textColor = whiteColor

            val whiteContrast = ColorUtils.calculateContrast(whiteColor, creatorColor)
            val blackContrast = ColorUtils.calculateContrast(blackColor, creatorColor)
            if (whiteContrast <= blackContrast) {
                textColor = blackColor
            }

            remindText.setTextColor(textColor)
            remindIcon.setColorFilter(textColor)
        }

        /**
         * Formatting is left to UpcomingStreamDateFormatter, which is given the segment's start
         * time and recurrence flag.
         */
        private fun setScheduleDateText(item: ScheduleSegmentItem, context: Context) {
            scheduleTime.text =
                UpcomingStreamDateFormatter(item.startAt, item.isRecurring, context).format()
        }

        /**
         * mutate gives the wrapped drawable its own state. Without it, the tint could also change
         * other drawables loaded from the same resource, because they share constant state.
         */
        private fun setBackgroundByCreatorColor(view: View, drawable: Drawable, creatorColor: Int) {
            val wrappedDrawable = DrawableCompat.wrap(drawable)
            DrawableCompat.setTint(wrappedDrawable.mutate(), creatorColor)
            view.background = wrappedDrawable
        }
    }
}
