/*
 * Renders the presenter's Ready state into the segment editor form and turns taps, toggles and
 * toolbar actions into View events pushed to the presenter. The secondary constructor inflates the
 * layout; the title input and category selector child delegates are exposed by getters so other
 * code can drive them. Toolbar calls are delegated to an IToolbarHelper, by default one built over
 * the layout's toolbar. render ignores every state other than Ready and reinstalls several
 * listeners on each call, because they capture the current category and day type.
 */
package tv.twitch.android.feature.schedule.management.impl.segment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import java.util.concurrent.TimeUnit
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R as StringR
import tv.twitch.android.feature.schedule.management.impl.R
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentItemDay
import tv.twitch.android.shared.gamesearch.CategorySelectionViewDelegate
import tv.twitch.android.shared.ui.elements.toolbar.IToolbarHelper
import tv.twitch.android.shared.ui.elements.toolbar.ToolbarHelper
import tv.twitch.android.shared.ui.menus.textinput.TextInputViewDelegate
import tv.twitch.android.util.CoreDateUtil

/**
 * The default toolbarHelper looks up R.id.toolbar in the given view, so a layout passed here
 * without that id needs an explicit helper.
 */
class EditScheduleSegmentViewDelegate constructor(
    context: Context,
    contentView: View,
    private val coreDateUtil: CoreDateUtil,
    private val toolbarHelper: IToolbarHelper = ToolbarHelper(contentView.findViewById(R.id.toolbar))
) : RxViewDelegate<EditScheduleSegmentPresenter.State, EditScheduleSegmentPresenter.Event.View>(context, contentView),
    IToolbarHelper by toolbarHelper {

    /**
     * Inflating with attachToRoot false uses the container only for layout parameters; the
     * fragment returns contentView for the framework to attach.
     */
    constructor(context: Context, container: ViewGroup?, coreDateUtil: CoreDateUtil) : this(
        context,
        LayoutInflater.from(context).inflate(R.layout.edit_schedule_segment_view, container, false),
        coreDateUtil
    )

    /**
     * Property initializers run in declaration order after the superclass constructor, so findView
     * here searches the already supplied contentView.
     */
    private val broadcastTitleTextInputViewDelegate = TextInputViewDelegate(
        context = context,
        containerView = findView(R.id.edit_schedule_broadcast_title),
        titleResId = StringR.string.broadcast_title,
        hintResId = StringR.string.title_your_stream
    )

    fun getBroadcastTitleTextInputViewDelegate() : TextInputViewDelegate = broadcastTitleTextInputViewDelegate

    private val categorySelectionViewDelegate =  CategorySelectionViewDelegate(
        context = context,
        view = findView(R.id.edit_schedule_broadcast_category),
        sectionTitleString = StringR.string.game_content_summary
    )


    fun getCategorySelectionViewDelegate() : CategorySelectionViewDelegate = categorySelectionViewDelegate

    private val eventStartingAtText = findView<TextView>(R.id.schedule_event_start_time_input)
    private val eventRepeatsEveryTitle = findView<TextView>(R.id.repeats_every_title)
    private val eventRepeatsEveryText = findView<TextView>(R.id.schedule_event_repeating_input)
    private val eventGoingForDurationText = findView<TextView>(R.id.schedule_event_duration_input)
    private val repeatsEveryOrStartsOnContainer = findView<View>(R.id.repeats_every_container)
    private val startingAtContainer = findView<View>(R.id.starting_at_container)
    private val goingForContainer = findView<View>(R.id.going_for_container)
    private val specificDateToggle = findView<SwitchCompat>(R.id.simple_toggle_switch)
    private val timeDescText = findView<TextView>(R.id.edit_schedule_time_desc)
    private val loadingSpinner = findView<ProgressBar>(R.id.loading_indicator)

    /**
     * This block runs after all the properties above are initialized. These listeners are set
     * once, while the action button, toggle and day container listeners are replaced in render.
     */
    init {
        startingAtContainer.setOnClickListener { pushEvent(EditScheduleSegmentPresenter.Event.View.StartingAtClicked) }
        goingForContainer.setOnClickListener { pushEvent(EditScheduleSegmentPresenter.Event.View.GoingForClicked) }
        setBackNavigationListener { pushEvent(EditScheduleSegmentPresenter.Event.View.BackClicked) }
    }

    override fun render(state: EditScheduleSegmentPresenter.State) {
        if (state is EditScheduleSegmentPresenter.State.Ready) {
            // The toolbar title and action button are set up only when a category is selected. The
            // action listener captures that category, so each render swaps in one that sends the
            // latest id as a string.
            state.selectedCategory?.let { category ->
                when (state.editType) {
                    EditScheduleSegmentPresenter.EditType.CreateNewSegment -> {
                        setToolbarTitle(StringR.string.add_stream)
                        setActionButtonListener {
                            pushEvent(
                                EditScheduleSegmentPresenter.Event.View.AddStream(
                                    category.id.toString()
                                )
                            )
                        }
                        setActionButtonText(context.getString(StringR.string.add))
                    }

                    EditScheduleSegmentPresenter.EditType.EditExistingSegment -> {
                        setToolbarTitle(StringR.string.edit_stream)
                        setActionButtonListener {
                            pushEvent(
                                EditScheduleSegmentPresenter.Event.View.EditStream(
                                    category.id.toString()
                                )
                            )
                        }
                        setActionButtonText(context.getString(StringR.string.done))
                    }

                    // A null editType leaves the title and action button as they were, though the
                    // toolbar is still made visible.
                    null -> {
                        // no-op
                    }
                }
                // Without a selected category this line is skipped, so the toolbar keeps whatever
                // visibility it already had.
                setToolbarVisibility(true)
            }
            // Hiding the button when no category is chosen keeps AddStream and EditStream from
            // being sent without a category id.
            setActionButtonVisibility(state.selectedCategory != null)
            // Checked exactly when the day is SpecificDay; RepeatsOnDay leaves it unchecked.
            specificDateToggle.isChecked = state.segmentItemDay is ScheduleSegmentItemDay.SpecificDay
            // The presenter receives the new checked value and decides which day type the next
            // state carries.
            specificDateToggle.setOnCheckedChangeListener { _, isChecked ->
                pushEvent(
                    EditScheduleSegmentPresenter.Event.View.SpecificDateToggled(
                        isSpecifcDate = isChecked
                    )
                )
            }

            timeDescText.text = context.getString(StringR.string.edit_details_time_desc, state.timeZoneDisplayStr)
            // Both branches reuse the same title, value and container views, changing only the
            // label, the value text and which event a tap on the container sends.
            when (state.segmentItemDay) {
                is ScheduleSegmentItemDay.RepeatsOnDay -> {
                    eventRepeatsEveryTitle.text = context.getString(StringR.string.repeats_every)
                    // The day's enum ordinal indexes the day_of_the_week array, so the array's
                    // order must match the enum's declaration order; ordinal 0 picks the first
                    // entry.
                    eventRepeatsEveryText.text = context.resources.getStringArray(StringR.array.day_of_the_week)[state.segmentItemDay.day.ordinal]
                    repeatsEveryOrStartsOnContainer.setOnClickListener {
                        pushEvent(
                            EditScheduleSegmentPresenter.Event.View.RepeatsEveryClicked
                        )
                    }
                }
                is ScheduleSegmentItemDay.SpecificDay -> {
                    eventRepeatsEveryTitle.text = context.getString(StringR.string.starts_on)
                    // The date's millisecond value is divided down to seconds for
                    // getLocalizedDateString; for example 1,500,000,000,000 ms becomes
                    // 1,500,000,000 s.
                    eventRepeatsEveryText.text = coreDateUtil.getLocalizedDateString(
                        TimeUnit.MILLISECONDS.toSeconds(state.segmentItemDay.specificDate.time)
                    )
                    repeatsEveryOrStartsOnContainer.setOnClickListener {
                        pushEvent(
                            EditScheduleSegmentPresenter.Event.View.StartsOnClicked
                        )
                    }
                }
            }

            eventStartingAtText.text = DateUtil.formatTimeFor24HourFormat(context, state.startAt)
            // Duration is taken as minutes: a value of 90 is passed as 90L with TimeUnit.MINUTES.
            // A null duration shows the not_sure string instead.
            val durationText = state.duration?.let {
                DateUtil.formatTimespanFromTimeUnit(it.toLong(), TimeUnit.MINUTES, context, false)
            } ?: context.getString(StringR.string.not_sure)

            eventGoingForDurationText.text = durationText
            // The spinner is visible only while showLoading is true.
            loadingSpinner.visibilityForBoolean(state.showLoading)
        }
    }

}
