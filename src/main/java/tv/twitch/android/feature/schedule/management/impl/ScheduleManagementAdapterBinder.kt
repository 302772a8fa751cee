/*
 * Builds the schedule-management list and turns clicks from its rows into one event stream. bind
 * clears the TwitchAdapter and refills it in a fixed order: an optional header, the controls row,
 * one container per ScheduleSegmentDay value holding recurring segments, then one container of
 * non-recurring segments. Every row gets one of the three injected dispatchers, and scheduleEvents
 * merges them into ScheduleEvent values for a caller to observe. Because CloseHeaderItem carries
 * an adapter position that removeItem takes back, positions depend on that fill order.
 */
package tv.twitch.android.feature.schedule.management.impl

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.feature.schedule.management.impl.adapter.EditScheduleControlRecyclerItem
import tv.twitch.android.feature.schedule.management.impl.adapter.ScheduleEventContainerRecyclerView
import tv.twitch.android.feature.schedule.management.impl.adapter.ScheduleHeaderEvent
import tv.twitch.android.feature.schedule.management.impl.adapter.ScheduleInfoRecyclerItem
import tv.twitch.android.feature.schedule.management.impl.adapter.ScheduleSegmentEvent
import tv.twitch.android.feature.schedule.management.impl.adapter.VacationModeHeaderRecyclerItem
import tv.twitch.android.feature.schedule.management.impl.util.ScheduleUtils
import tv.twitch.android.feature.schedule.management.pub.model.ScheduleSegmentDay
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.schedule.UserScheduleManagementResponse

class ScheduleManagementAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter,
    private val scheduleControlEventDispatcher: EventDispatcher<EditScheduleControlRecyclerItem.Event>,
    private val scheduleEventContainerEventDispatcher: EventDispatcher<ScheduleSegmentEvent>,
    private val scheduleHeaderEventDispatcher: EventDispatcher<ScheduleHeaderEvent>,
    private val scheduleUtils: ScheduleUtils
    ) {
    /**
     * Single event type that callers see, so they do not handle the three row-specific event
     * types.
     */
    sealed class ScheduleEvent {
        object AddSegmentClick : ScheduleEvent()
        object MoreOptionsClick : ScheduleEvent()
        data class SegmentClicked(val scheduleSegmentItem: ScheduleSegmentItem) : ScheduleEvent()
        data class CloseHeaderItem(val absoluteAdapterPosition: Int) : ScheduleEvent()
        object VacationModeTurnedOff : ScheduleEvent()
    }

    /**
     * Merges the three dispatcher streams without ordering between them; each exhaustive when maps
     * one row event to its ScheduleEvent, so a new row event fails compilation until it is mapped
     * here.
     */
    fun scheduleEvents() : Flowable<ScheduleEvent> = Flowable.merge(
        scheduleControlEventDispatcher.eventObserver().map { event ->
            when(event) {
                EditScheduleControlRecyclerItem.Event.OnAddStreamClicked -> ScheduleEvent.AddSegmentClick
                EditScheduleControlRecyclerItem.Event.OnMoreOptionsClicked -> ScheduleEvent.MoreOptionsClick
            }
        },
        scheduleEventContainerEventDispatcher.eventObserver().map { event ->
            when(event) {
                is ScheduleSegmentEvent.OnSegmentClicked -> ScheduleEvent.SegmentClicked(event.segmentModel)
            }
        },
        scheduleHeaderEventDispatcher.eventObserver().map { event ->
            when(event) {
                is ScheduleHeaderEvent.CloseHeaderItem -> ScheduleEvent.CloseHeaderItem(event.absoluteAdapterPosition)
                ScheduleHeaderEvent.VacationModeTurnedOff -> ScheduleEvent.VacationModeTurnedOff
            }
        })

    /**
     * Rebuilds the whole list on each call, so repeated binds never stack duplicate rows.
     */
    fun bind(userScheduleManagementResponse: UserScheduleManagementResponse.Schedule, showWeeklyScheduleHeader: Boolean) {
        // Computed once so the header, controls and every container agree on vacation state.
        val isOnVacation = scheduleUtils.isOnVacation(userScheduleManagementResponse.vacation)

        adapter.clear()

        // Order of these calls sets row positions: with a header present it sits at index 0 and
        // the controls row at 1, otherwise the controls row is at 0.
        bindHeaderSection(isOnVacation, showWeeklyScheduleHeader)
        bindScheduleControlsSection(isOnVacation)
        bindWeeklyScheduleSection(userScheduleManagementResponse, isOnVacation)
        bindUpcomingEventsSection(userScheduleManagementResponse, isOnVacation)
    }

    private fun bindHeaderSection(isOnVacation: Boolean, showWeeklyScheduleHeader: Boolean) {
        // Vacation takes precedence: the vacation header replaces the weekly header even when
        // showWeeklyScheduleHeader is true, and with neither flag no header row is added.
        if (isOnVacation) {
            adapter.addItem(createVacationModeHeader())
        } else if (showWeeklyScheduleHeader) {
            adapter.addItem(createWeeklyScheduleHeader())
        }
    }

    private fun bindScheduleControlsSection(isOnVacation: Boolean) {
        adapter.addItem(EditScheduleControlRecyclerItem(isOnVacation, scheduleControlEventDispatcher))
    }

    private fun bindWeeklyScheduleSection(
        userScheduleManagementResponse: UserScheduleManagementResponse.Schedule,
        isOnVacation: Boolean
    ) {
        val allScheduleDays = ScheduleSegmentDay.values()
        // Pre-filled with an empty list for every day value, so the add below never hits a missing
        // key and days with no segments still render a container.
        val segmentMap: MutableMap<ScheduleSegmentDay, ArrayList<ScheduleSegmentItem>> =
            allScheduleDays.associateWithTo(mutableMapOf()) { arrayListOf() }
        // Keeps only recurring segments and, for duplicates of the same baseSegmentId, the first
        // one; two recurring entries sharing one id yield one row.
        val nonVacationScheduleSegments = userScheduleManagementResponse.segments.filter { it.isRecurring }.distinctBy { it.baseSegmentId }

        nonVacationScheduleSegments.forEach {
            // Buckets by the weekday of startAt, read in the device's default calendar and time
            // zone, so the same instant can land on a different day elsewhere.
            segmentMap[getCalendarDayToScheduleSegmentDay(it.startAt)]?.add(it)
        }

        allScheduleDays.forEach { day ->
            adapter.addItem(
                createDayOfScheduleEvents(
                    title = dayToString(day),
                    segmentList = segmentMap[day] ?: emptyList(),
                    isOnVacation = isOnVacation
                )
            )
        }
    }

    private fun bindUpcomingEventsSection(
        userScheduleManagementResponse: UserScheduleManagementResponse.Schedule,
        isOnVacation: Boolean
    ) {
        // Non-recurring segments are passed unfiltered and not deduplicated, all in one container
        // after the days.
        adapter.addItem(
            createDayOfScheduleEvents(
                title = StringResource.fromStringId(R.string.upcoming_events_title),
                segmentList = userScheduleManagementResponse.segments.filter { !it.isRecurring },
                isOnVacation = isOnVacation
            )
        )
    }

    /**
     * Index is an absolute adapter position, such as the one carried by CloseHeaderItem; it must
     * still match the current list.
     */
    fun removeItem(pos: Int) {
        adapter.removeItemAtIndex(pos)
    }

    private fun createVacationModeHeader(): RecyclerAdapterItem =
        VacationModeHeaderRecyclerItem(scheduleHeaderEventDispatcher)

    private fun createWeeklyScheduleHeader(): RecyclerAdapterItem =
        ScheduleInfoRecyclerItem(
            activity,
            ScheduleInfoRecyclerItem.Model(
                StringResource.fromStringId(R.string.weekly_schedule_title),
                StringResource.fromStringId(R.string.weekly_schedule_description)
            ),
            scheduleHeaderEventDispatcher
        )

    private fun createDayOfScheduleEvents(title: StringResource, segmentList: List<ScheduleSegmentItem>, isOnVacation: Boolean): RecyclerAdapterItem =
        ScheduleEventContainerRecyclerView(
            activity,
            ScheduleEventContainerRecyclerView.Model(title, getSubtitle(segmentList.size), segmentList),
            scheduleEventContainerEventDispatcher,
            isOnVacation
        )

    /**
     * Default Calendar instance, so weekday depends on the device's locale and time zone.
     */
    private fun getCalendarDayToScheduleSegmentDay(date: Date) : ScheduleSegmentDay {
        val calendar = Calendar.getInstance().apply { time = date }
        return ScheduleSegmentDay.fromCalendarDayOfWeek(calendar)
    }

    /**
     * Indexes the day_of_the_week string array by enum ordinal, so the array must list names in
     * the same order as ScheduleSegmentDay and have at least as many entries.
     */
    private fun dayToString(scheduleSegmentDay: ScheduleSegmentDay) : StringResource =
        StringResource.fromString(activity.resources.getStringArray(R.array.day_of_the_week)[scheduleSegmentDay.ordinal])

    /**
     * Prefixes a bullet to the count text: 0 gives the no_streams string, 3 gives the plural
     * string for 3 with 3 as its argument.
     */
    private fun getSubtitle(numEvents: Int) =
        StringResource.fromString(" \u2022 " +
            if (numEvents == 0) {
                activity.getString(R.string.no_streams)
            } else {
                activity.resources.getQuantityString(
                    R.plurals.weekly_schedule_stream_count_subtitle,
                    numEvents,
                    numEvents
                )
            }
        )
}
