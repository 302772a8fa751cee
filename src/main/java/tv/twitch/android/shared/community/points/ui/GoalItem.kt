/*
 * Renders one community points goal as a recycler row: the title, a rounded icon filled with the
 * goal's background color, the percent of points raised as text and on a progress bar, and either
 * a live countdown to the goal's end or a resolved label. bindToViewHolder fills the row and hands
 * off to setImage and setCountdownText, and row clicks go to the event dispatcher as GoalClicked.
 * Each view holder owns one CountdownTextPresenter, which is attached to the countdown text view
 * when the holder is built and made active or inactive as the row enters or leaves the window.
 */
package tv.twitch.android.shared.community.points.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import javax.inject.Provider
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.models.communitychallenges.submodel.GoalState
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.R
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate.ViewEvent
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate
import tv.twitch.android.util.CalendarProvider

class GoalItem(
    context: Context,
    model: Goal,
    private val eventDispatcher: EventDispatcher<ViewEvent>,
    private val countdownProvider: Provider<CountdownTextPresenter>,
    private val calendarProvider: CalendarProvider
) : ModelRecyclerAdapterItem<Goal>(context, model) {

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // Multiplying by 100f makes this a float division before truncation, so 250 contributed of
        // 1000 needed gives 25.0 and then 25, and 999 of 1000 gives 99 rather than rounding up. If
        // amountNeeded is 0, the division gives Infinity, or NaN when nothing is contributed, and
        // toInt turns these into Int.MAX_VALUE or 0.
        val pointsPercent = (model.pointsContributed * 100f / model.amountNeeded).toInt()

        (viewHolder as? GoalItemViewHolder)?.also {
            it.titleText.text = model.title
            it.endedText.text = context.getString(StringsR.string.goal_resolved)

            setImage(it)
            setCountdownText(it)

            it.percentRaised.text =
                context.getString(StringsR.string.goal_number_as_percent, pointsPercent)
            // The bar gets the same truncated value, and ProgressBar clamps it to its own range.
            it.progressBar.progress = pointsPercent

            it.percentRaisedSubtext.text = context.getString(StringsR.string.goal_percent_raised_subtext)

            // The listener captures this item's model, so a recycled holder reports whichever goal
            // was bound to it last.
            it.container.setOnClickListener {
                eventDispatcher.pushEvent(ViewEvent.GoalClicked(model))
            }
        }
    }

    private fun setCountdownText(holder: GoalItemViewHolder) {

        // The ended label is visible for every status other than Started.
        holder.endedText.visibilityForBoolean(model.status != GoalState.Started)

        // Only a running goal with a known end time gets a countdown. The presenter receives a
        // calendar set to endedAt and is then shown. A Started goal with a null endedAt falls to
        // the else branch, which hides the countdown while the label above stays hidden, so
        // neither is visible.
        if (model.status == GoalState.Started && model.endedAt != null) {
            calendarProvider.calendarInstance.apply {
                time = model.endedAt as Date
                holder.countdownPresenter.updateCountdown(this)
            }
            holder.countdownPresenter.show()
        } else {
            holder.countdownPresenter.hide()
            holder.endedText.text = context.getString(StringsR.string.goal_resolved)
        }
    }

    private fun setImage(holder: GoalItemViewHolder) {
        // give the image a rounded corner background filled with the model's background color
        val radius = context.resources.getDimension(CoreResourcesR.dimen.card_radius)
        // All eight values, an x and y radius for each corner, equal card_radius, so all four
        // corners are rounded. The null inset and inner radii give a solid filled shape.
        val topCornerRadii =
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)

        val drawable = ShapeDrawable(RoundRectShape(topCornerRadii, null, null))
        // Color.parseColor throws IllegalArgumentException if backgroundColor is not a color
        // string it recognizes, such as "#RRGGBB".
        val backgroundColor = Color.parseColor(model.backgroundColor)
        drawable.paint.color = backgroundColor

        holder.icon.background = drawable
        // Uses the default image's 1x URL when the goal has no image of its own.
        holder.icon.setImageURL(
            model.image?.url1x
                ?: model.defaultImage.url1x
        )
    }

    /**
     * Passes both providers down so each new holder can build and configure its own countdown
     * presenter.
     */
    override fun newViewHolderGenerator() =
        ViewHolderGenerator { view: View ->
            GoalItemViewHolder(view, context, countdownProvider, calendarProvider)
        }

    override fun getViewHolderResId() = R.layout.goal_item

    class GoalItemViewHolder(
        itemView: View,
        context: Context,
        countdownProvider: Provider<CountdownTextPresenter>,
        calendarProvider: CalendarProvider
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        val container: ViewGroup = itemView.findViewById(R.id.goal_item_container)
        val titleText: TextView = itemView.findViewById(R.id.goal_title)
        val endedText: TextView = itemView.findViewById(R.id.goal_ended_text)
        private val countdownText: TextView = itemView.findViewById(R.id.goal_countdown_text)
        val percentRaised: TextView = itemView.findViewById(R.id.percent_raised)
        val percentRaisedSubtext: TextView = itemView.findViewById(R.id.percent_raised_subtext)
        val icon: NetworkImageWidget = itemView.findViewById(R.id.goal_icon)
        val progressBar: ProgressBar = itemView.findViewById(R.id.goal_progress_bar)

        /**
         * The presenter is pulled from the provider once per holder and kept for the holder's
         * life. Binding only updates it with a new end time.
         */
        val countdownPresenter: CountdownTextPresenter = countdownProvider.get()

        init {
            countdownPresenter.attach(
                CountdownTextViewDelegate(
                    context,
                    countdownText,
                    CountdownTextViewDelegate.CountdownTextViewModel(
                        null,
                        0,
                        0,
                        { countDownSeconds ->
                            if (countDownSeconds > 60L) {
                                // Above one minute, the remaining seconds are added to the
                                // provider's calendar to get an end date, which DateUtil formats
                                // as its largest whole time period. For 7200 seconds, the date
                                // lies two hours past the calendar's time.
                                val date =
                                    calendarProvider.calendarInstance.run {
                                        add(Calendar.SECOND, countDownSeconds.toInt())
                                        time
                                    }
                                val countdown = DateUtil.largestWholeTimePeriodWithLocalizedUnit(
                                    context,
                                    date
                                )
                                context.getString(StringsR.string.goal_countdown, countdown)
                            } else if (countDownSeconds > 1L) {
                                // From 2 to 60 seconds inclusive, a fixed last-minute string
                                // replaces the formatted period. At 1 second or less, the goal
                                // shows as resolved.
                                context.getString(StringsR.string.goal_countdown_last_minute)
                            } else {
                                context.getString(StringsR.string.goal_resolved)
                            }
                        }
                    )
                )
            )
        }

        /**
         * The presenter is made active when the row attaches to the window and inactive when it
         * detaches, which ties it to the row's time on screen.
         */
        override fun onViewAttachedToWindow() {
            countdownPresenter.onActive()
        }

        override fun onViewDetachedFromWindow() {
            countdownPresenter.onInactive()
        }
    }
}
