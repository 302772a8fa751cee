/*
 * Renders the expanded shoutout banner and turns button taps and the end of the countdown into
 * presenter View events. render switches on State: Init hides the category, schedule and
 * recent-category views, while Loaded shows either a loading indicator or the follow button,
 * subtitle, countdown timer and one detail section. The detail section is the target channel's
 * next scheduled segment when there is one, otherwise its recently streamed categories. Whichever
 * section is shown becomes the view that the empty spacer is constrained below. Categories are
 * bound through the injected GameListAdapterBinder.
 */
package tv.twitch.android.shared.shoutouts.expanded

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Date
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.ui.kit.R as UiKitR
import tv.twitch.android.shared.community.highlights.DefaultCommunityHighlightViewDelegate
import tv.twitch.android.shared.shoutouts.R
import tv.twitch.android.shared.shoutouts.ShoutoutsUtil
import tv.twitch.android.shared.shoutouts.databinding.ShoutoutsBannerExpandedLayoutBinding
import tv.twitch.android.shared.shoutouts.network.pubsub.ShoutoutPubSubResponse
import tv.twitch.android.shared.shoutouts.pub.ShoutoutModel
import tv.twitch.android.shared.shoutouts.pub.ShoutoutStreamCategoryModel
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

class CommunityShoutoutsExpandedViewDelegate(
        context: Context,
        private val viewBinding: ShoutoutsBannerExpandedLayoutBinding = ShoutoutsBannerExpandedLayoutBinding.inflate(LayoutInflater.from(context)),
        private val annotationSpanHelper: AnnotationSpanHelper,
        private val shoutoutsUtil: ShoutoutsUtil,
        private val adapterBinder: GameListAdapterBinder
) : RxViewDelegate<ViewDelegateState, CommunityShoutoutsExpandedPresenter.UpdateEvent.View>(viewBinding.root) {

    /**
     * Loaded carries an optional fetched shoutout, the pub/sub payload that supplies the display
     * name and start time, a loading flag, and a follow time whose null value selects the Follow
     * rather than the Unfollow button.
     */
    sealed class State : ViewDelegateState {
        object Init : State()
        data class Loaded(
            val shoutoutObj: ShoutoutModel?,
            val shoutoutPubSubResponse: ShoutoutPubSubResponse,
            val loading: Boolean,
            val followedAtTimeMS: Long?
        ) : State()
    }

    private val categoriesContainer: LinearLayout = findView(R.id.categories_container)
    private val scheduleContainer: ConstraintLayout = findView(R.id.schedule_box)

    /**
     * Dismiss and Follow taps are wired once here; the reminder button's listener is set again on
     * each render of a segment.
     */
    init {
        viewBinding.bottomActionsContainer.dismissButton.setOnClickListener {
            pushEvent(CommunityShoutoutsExpandedPresenter.UpdateEvent.View.DismissClicked)
        }
        viewBinding.bottomActionsContainer.followButton.setOnClickListener {
            pushEvent(CommunityShoutoutsExpandedPresenter.UpdateEvent.View.FollowClicked)
        }
    }

    override fun render(state: ViewDelegateState) {
        when (state) {
            is State.Init -> {
                categoriesContainer.visibility = View.GONE
                scheduleContainer.visibility = View.GONE
                viewBinding.recentCategoryText.visibility = View.GONE
            }
            is State.Loaded -> {
                // The spinner replaces content only while loading with no shoutout yet. If a
                // shoutout exists, content is drawn even while loading. If loading is false with
                // no shoutout, the follow button, subtitle and timer are still drawn from the
                // pub/sub data alone.
                if (state.loading && state.shoutoutObj == null) {
                    viewBinding.loadingIndicator.visibility = View.VISIBLE
                } else {
                    viewBinding.loadingIndicator.visibility = View.GONE

                    renderFollowButton(state.followedAtTimeMS)

                    viewBinding.shoutoutSubTitleText.text = shoutoutsUtil.setBoldText(
                            state.shoutoutPubSubResponse.shoutoutDataWrapper.targetUserDisplayName,
                            StringsR.string.community_shoutout_follow_generic_cta
                    )

                    // The countdown is recomputed from the start time on each render, and the
                    // timer is restarted with it.
                    startProgress(
                            shoutoutsUtil.getShoutoutCountdown(state.shoutoutPubSubResponse.startedAtTimeMS),
                            listener
                    )

                    // A next segment takes precedence: it is rendered and the method returns, so
                    // the category list is never shown alongside it.
                    state.shoutoutObj?.targetLogin?.channel?.nextSegment?.let {
                        renderNextSegment(state.shoutoutObj!!)
                        return
                    }

                    // An empty category list falls through and leaves both detail sections as they
                    // were.
                    state.shoutoutObj?.targetLogin?.channel?.recentlyStreamedCategories?.let {
                        if (it.isNotEmpty()) {
                            state.shoutoutObj?.targetLogin?.channel?.recentlyStreamedCategories?.let {
                                renderCategories(it)
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * onCanceled does nothing, so cancelling the widget, as startProgress and onComplete do,
     * pushes no event.
     */
    private val listener = object : CountdownProgressBarWidget.Listener {
        override fun onComplete() {
            pushEvent(CommunityShoutoutsExpandedPresenter.UpdateEvent.View.CountdownComplete)
            viewBinding.timerIndicator.cancel()
        }

        override fun onCanceled() { }
    }

    private fun startProgress(countdown: DefaultCommunityHighlightViewDelegate.BannerCountdown, listener: CountdownProgressBarWidget.Listener) {
        // Any running countdown is stopped first so repeated Loaded renders do not stack timers;
        // remaining and total durations are narrowed from Long to Int milliseconds.
        viewBinding.timerIndicator.cancel()
        viewBinding.timerIndicator.start(
                countdown.remainingTimeMS.toInt(),
                countdown.stepSizeMs,
                true,
                false,
                listener,
                countdown.durationMS.toInt()
        )
    }

    /**
     * A null follow time shows the follow drawable and Follow text; any value shows the unfollow
     * pair.
     */
    private fun renderFollowButton(followedAtTimeMS: Long?) {
        val drawable = if (followedAtTimeMS == null) ResourcesR.drawable.follow_button_selector else ResourcesR.drawable.unfollow_button_selector
        val stringId = if (followedAtTimeMS == null) StringsR.string.follow else StringsR.string.unfollow

        viewBinding.bottomActionsContainer.followButton.icon = ContextCompat.getDrawable(context, drawable)
        viewBinding.bottomActionsContainer.followButton.text = context.getString(stringId)
    }

    /**
     * The adapter and a horizontal layout manager are reassigned on every call, before the new
     * category items are set.
     */
    private fun renderCategories(recentlyStreamedCategories: List<ShoutoutStreamCategoryModel>) {
        categoriesContainer.visibility = View.VISIBLE

        val recyclerView = viewBinding.categoriesContainer.categoryList
        recyclerView.adapter = adapterBinder.adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapterBinder.setCategories(recentlyStreamedCategories)

        setEmptySpaceBottomConstraint(viewBinding.categoriesContainer.root.id)
    }

    /**
     * Shows the schedule box for the next segment, plus a "last seen streaming" line when the
     * first recently streamed category has a display name.
     */
    private fun renderNextSegment(shoutout: ShoutoutModel) {
        scheduleContainer.visibility = View.VISIBLE

        val scheduleBox = viewBinding.scheduleBox

        shoutout.targetLogin.channel.recentlyStreamedCategories?.firstOrNull()?.displayName?.let { category ->
            viewBinding.recentCategoryText.text = shoutoutsUtil.setBoldText(
                    category,
                    StringsR.string.community_shoutout_last_seen_streaming)
            viewBinding.recentCategoryText.visibility = View.VISIBLE
        }

        shoutout.targetLogin.channel.nextSegment?.let { segment ->

            scheduleBox.scheduleTime.text = setStartEndTimeWithDay(
                    context,
                    segment.startAtDate,
                    segment.endAtDate
            )

            scheduleBox.scheduleTime.text = setStartEndTimeWithDay(
                    context,
                    segment.startAtDate,
                    segment.endAtDate
            )

            scheduleBox.scheduleTitle.text = segment.title

            // Only the first category is shown; with no categories the text is set to null.
            scheduleBox.scheduleCategory.text = segment.categories?.firstOrNull()?.displayName

            val buttonDrawable = if (segment.hasReminder) ResourcesR.drawable.ic_check else ResourcesR.drawable.ic_notification_default
            val stringId = if (segment.hasReminder) StringsR.string.reminder_set else StringsR.string.remind_me
            scheduleBox.reminderIcon.setImageResource(buttonDrawable)
            scheduleBox.reminderText.text = context.getString(stringId)

            // The click sends the opposite of hasReminder as captured at this render, so the
            // toggle flips again only after a new state with updated segment data is rendered.
            scheduleBox.reminderButton.setOnClickListener {
                pushEvent(CommunityShoutoutsExpandedPresenter.UpdateEvent.View.ReminderClicked(!segment.hasReminder, segment.segmentId))
            }
        }

        setEmptySpaceBottomConstraint(viewBinding.scheduleBox.root.id)
    }

    /**
     * Formats a segment's day and start time, and adds the end time through a second string
     * resource only when endTime is non-null.
     */
    private fun setStartEndTimeWithDay(context: Context,
                                       startTime: Date,
                                       endTime: Date?): String {
        val day = DateUtil.getDayOfWeekWithTodayTomorrow(context, startTime)
        val formattedStartTime = DateUtil.formatTimeFor24HourFormat(context, startTime)
        val endTimeString = endTime?.let { DateUtil.formatTimeFor24HourFormat(context, it) }

        return endTimeString?.let {
            context.getString(StringsR.string.start_end_time_with_day, day, formattedStartTime, endTimeString)
        } ?: context.getString(StringsR.string.start_time_with_day, day, formattedStartTime)
    }

    /**
     * Cloning the current constraints keeps every other connection in place. Only the top of
     * emptySpace is re-anchored to the bottom of the given view with a margin_16 gap, and the
     * result is applied back.
     */
    private fun setEmptySpaceBottomConstraint(bottomConstraintTarget: Int) {
        val scrollChild = viewBinding.scrollChildContainer

        val layoutParams = ConstraintSet()
        layoutParams.clone(scrollChild)
        layoutParams.connect(
                viewBinding.emptySpace.id,
                ConstraintSet.TOP,
                bottomConstraintTarget,
                ConstraintSet.BOTTOM,
                context.resources.getDimensionPixelSize(UiKitR.dimen.margin_16)
        )
        layoutParams.applyTo(scrollChild)
    }
}
