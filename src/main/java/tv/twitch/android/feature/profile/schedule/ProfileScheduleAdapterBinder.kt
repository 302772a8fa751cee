/*
 * Builds the sectioned list for a channel's profile schedule: a status header, a Today section
 * holding the live stream and today's vods, one section per earlier vod day above Today, and one
 * section per upcoming scheduled day below it. bindSchedule writes the header and live item, then
 * hands the segments to bindScheduleItems; bindVods and later bindScheduleItems calls add further
 * pages. Two date cursors, one moving back in time for vods and one moving forward for segments,
 * decide whether an item joins the current day's section or opens a new one, and drop items not
 * past the cursor. Every created item shares eventDispatcher, so their clicks surface on
 * eventObserver.
 */
package tv.twitch.android.feature.profile.schedule

import android.text.format.DateFormat
import android.view.View

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.core.adapters.HeaderConfig
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.SectionHeaderDisplayConfig
import tv.twitch.android.core.adapters.SectionHeaderStyle
import tv.twitch.android.core.adapters.TwitchSectionAdapter
import tv.twitch.android.core.adapters.TwitchSectionAdapterWrapper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.profile.ScheduleSegmentItem
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.profile.schedules.VodOrStream
import tv.twitch.android.shared.schedule.pub.ProfileScheduleResponse
import tv.twitch.android.util.CalendarProvider
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.DateRangeUtil

class ProfileScheduleAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapterWrapper: TwitchSectionAdapterWrapper,
    private val dateRangeUtil: DateRangeUtil,
    private val calendarProvider: CalendarProvider,
    private val coreDateUtil: CoreDateUtil,
    private val eventDispatcher: EventDispatcher<ProfileScheduleEvent>
) {

    /**
     * Emits the events that every item built here sends through the shared eventDispatcher.
     */
    val eventObserver: Flowable<ProfileScheduleEvent> = eventDispatcher.eventObserver()
    /**
     * Built once from the default locale at construction, using the locale's best ordering of full
     * weekday, full month name and day of month; used for vod and schedule day headers.
     */
    private val headerFormat =
        SimpleDateFormat(
            DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                "EEEE, MMMM d"
            ),
            Locale.getDefault()
        )
    /**
     * Vod cursor: only vods strictly older than this are added, and each added vod moves it back;
     * it starts at construction time and is moved to the live stream's creation time by
     * bindSchedule.
     */
    private var latestVodDate = calendarProvider.calendarInstance.time
    /**
     * Section that receives vods from the same day as latestVodDate; stays Today until a vod from
     * an earlier day opens a new section.
     */
    private var currentVodSectionKey = TODAY_SECTION_KEY
    /**
     * Schedule cursor: segments must start after this; it only moves when a segment opens a new
     * day section.
     */
    private var latestScheduleDate = calendarProvider.calendarInstance.time
    /**
     * Section that receives segments from the same day as latestScheduleDate; starts as Today.
     */
    private var currentScheduleSectionKey = TODAY_SECTION_KEY

    val adapter: TwitchSectionAdapter
        get() = adapterWrapper.adapter

    init {
        // Add 2 initial sections: a header section to hold a single header item and a Today section for all current vods/streams.
        val headerSectionKey = HEADER_SECTION_KEY
        // The header section never shows a title, so its single item sits alone at the top.
        this.adapter.addContentSection(
            headerSectionKey,
            headerConfig = HeaderConfig(
                SectionHeaderDisplayConfig.NEVER_SHOW
            )
        )

        val todaySectionKey = TODAY_SECTION_KEY
        this.adapter.addContentSection(
            key = todaySectionKey,
            headerConfig = HeaderConfig(
                SectionHeaderDisplayConfig.IF_CONTENT,
                activity.getString(R.string.today),
                headerTagForUiTests = TODAY_SECTION_TAG,
                headerStyle = SectionHeaderStyle.NEW
            )
        )
    }

    /**
     * Prefers the header section's first position and falls back to the Today section's first
     * position when the header lookup returns -1.
     */
    fun getScrollToPosition(): Int {
        val headerPosition =
            this.adapter.firstPositionForSection(this.adapter.getSectionWithKey(HEADER_SECTION_KEY))
        val todayPosition =
            this.adapter.firstPositionForSection(this.adapter.getSectionWithKey(TODAY_SECTION_KEY))
        return if (headerPosition == -1) todayPosition else headerPosition
    }

    fun bindSchedule(response: ProfileScheduleResponse, displayName: String) {
        bindHeaderSection(response, displayName)

        // The live stream always goes into Today, ahead of any vods added later with bindVods.
        response.stream?.let { stream ->
            this.adapter
                .addItemToSectionWithKey(TODAY_SECTION_KEY, createScheduleLiveItem(stream))
            // Moving the vod cursor to the stream's creation time means later bindVods calls drop
            // vods not older than the live stream.
            stream.createdAt?.let { streamDate ->
                latestVodDate = coreDateUtil.getStandardizeDateString(streamDate)
            }
        }

        // Segments run through the same cursor logic as later pages, so the first page also fills
        // Today and future day sections.
        bindScheduleItems(response.segments)
    }

    /**
     * Expects vods ordered newest first; each vod is placed relative to the vod cursor, and a vod
     * with no createdAt is skipped.
     */
    fun bindVods(vods: List<VodModel>) {
        vods.forEach { vod ->
            val vodDate: Date? =
                vod.createdAt?.let { coreDateUtil.getStandardizeDateString(it) }

            vodDate?.let {
                // Vods at or after the cursor are dropped, so a vod seen twice or out of order is
                // not added again.
                if (it < latestVodDate) {
                    if (dateRangeUtil.isDateInDay(it, latestVodDate)) {
                        val item = createScheduleVideoItem(vod)
                        adapter.addItemsToTopOfSectionWithKey(
                            currentVodSectionKey,
                            listOf(item)
                        )
                    } else {
                        val item = createScheduleVideoItem(vod)
                        // The key comes from Date.toString, so it is unique per moment, and a new
                        // section is opened only when the day changes.
                        currentVodSectionKey = it.toString()
                        // Older vods go above the sections added so far
                        adapter.addContentSection(
                            currentVodSectionKey,
                            listOf(item),
                            HeaderConfig(
                                SectionHeaderDisplayConfig.IF_CONTENT,
                                headerFormat.format(it),
                                headerStyle = SectionHeaderStyle.NEW
                            ),
                            insertFirstInPosition = 0
                        )
                    }
                    // Example: cursor Mon 15:00, vod Mon 10:00 goes to the top of Today and the
                    // cursor becomes Mon 10:00; vod Sun 20:00 opens a Sun section; vod Sun 18:00
                    // then goes to the top of that section.
                    latestVodDate = it
                }
            }
        }
    }

    /**
     * Expects segments ordered by start time ascending; each segment either joins the current
     * day's section at its end or opens a new section appended after all existing ones.
     */
    fun bindScheduleItems(segments: List<ScheduleSegmentItem>) {
        // Tomorrow is taken from the current time on each call, used only to choose the "tomorrow"
        // header label.
        val tomorrowDate = with(calendarProvider.calendarInstance) {
            add(Calendar.DAY_OF_MONTH, 1)
            time
        }

        segments.forEach { scheduleItem ->
            val scheduleItemDate = scheduleItem.startAt
            // Segments starting at or before the cursor are skipped, so repeated or earlier
            // segments from another page are not added twice.
            if (scheduleItemDate <= latestScheduleDate) {
                return@forEach
            }

            val dateHeader = if (dateRangeUtil.isDateInDay(
                    scheduleItemDate,
                    tomorrowDate
                )
            ) {
                activity.getString(R.string.tomorrow)
            } else {
                headerFormat.format(scheduleItemDate)
            }

            // The cursor is not moved here, so same-day segments are all compared against the
            // first segment that opened the day.
            if (dateRangeUtil.isDateInDay(scheduleItemDate, latestScheduleDate)) {
                adapter.addItemToSectionWithKey(
                    currentScheduleSectionKey,
                    createScheduleSegmentItem(scheduleItem)
                )
            } else {
                val item = createScheduleSegmentItem(scheduleItem)
                currentScheduleSectionKey = scheduleItemDate.toString()
                // Example: cursor Mon 12:00, segment Tue 18:00 is on another day, so a Tue section
                // opens with the "tomorrow" header if Tue is tomorrow, and the cursor becomes Tue
                // 18:00.
                latestScheduleDate = scheduleItemDate
                adapter.addContentSection(
                    currentScheduleSectionKey,
                    listOf(item),
                    HeaderConfig(
                        SectionHeaderDisplayConfig.IF_CONTENT,
                        dateHeader,
                        headerStyle = SectionHeaderStyle.NEW
                    )
                )
            }
        }
    }

    /**
     * Picks one header message in priority order: live stream, then a vacation whose range
     * includes today, then the next scheduled segment, else none.
     */
    private fun bindHeaderSection(
        scheduleResponse: ProfileScheduleResponse,
        displayName: String
    ) {
        val today = calendarProvider.calendarInstance.time
        val vacationSchedule = scheduleResponse.vacation
        val nextScheduleSegment = scheduleResponse.nextSegment

        val headerText = when {
            scheduleResponse.stream != null -> activity.getString(
                R.string.profile_schedule_header_live,
                displayName
            )
            vacationSchedule != null && dateRangeUtil.isDateInDateRangeInclusive(
                today,
                vacationSchedule
            ) -> {
                // The vacation end date uses the device's short date format from the application
                // context.
                val vacationEndDate =
                    DateFormat.getDateFormat(activity.applicationContext)
                        .format(vacationSchedule.endDate)
                activity.getString(
                    R.string.profile_schedule_header_vacation,
                    displayName,
                    vacationEndDate
                )
            }
            nextScheduleSegment != null -> {
                // startAt is in milliseconds and is converted to seconds for the localized date,
                // e.g. 1_700_000_000_000 ms becomes 1_700_000_000 s, formatted with the "MMMd"
                // skeleton.
                val nextScheduleDate = coreDateUtil.getLocalizedDateString(
                    TimeUnit.SECONDS.convert(
                        nextScheduleSegment.startAt.time,
                        TimeUnit.MILLISECONDS
                    ),
                    "MMMd"
                )
                val nextScheduleTime = DateFormat.getTimeFormat(activity.applicationContext)
                    .format(nextScheduleSegment.startAt)
                activity.getString(
                    R.string.profile_schedule_header_next_stream,
                    displayName,
                    nextScheduleDate,
                    nextScheduleTime
                )
            }
            else -> null
        }

        // With no message the header section is left empty.
        headerText?.let {
            adapter.addItemToSectionWithKey(
                HEADER_SECTION_KEY,
                ProfileScheduleHeaderRecyclerItem(activity, it)
            )
        }
    }

    private fun createScheduleSegmentItem(scheduleItem: ScheduleSegmentItem): RecyclerAdapterItem {
        return ProfileScheduleRecyclerItem(activity, scheduleItem, eventDispatcher)
    }

    private fun createScheduleLiveItem(stream: StreamModel): RecyclerAdapterItem {
        return ProfileScheduleVideoRecyclerItem(
            activity,
            VodOrStream.Stream(stream),
            eventDispatcher
        )
    }

    private fun createScheduleVideoItem(video: VodModel): RecyclerAdapterItem {
        return ProfileScheduleVideoRecyclerItem(
            activity,
            VodOrStream.Vod(video),
            eventDispatcher
        )
    }

    companion object {
        private const val HEADER_SECTION_KEY = "headerSectionKey"
        private const val TODAY_SECTION_KEY = "todaySectionKey"
        private const val TODAY_SECTION_TAG = "todaySectionTag"
    }

    /**
     * Events the schedule items raise; stream and vod clicks carry the view and adapter position
     * of the tapped item.
     */
    sealed class ProfileScheduleEvent {
        data class ScheduleReminderClicked(
            val profileScheduleItem: ScheduleSegmentItem,
            val itemIndex: Int
        ) : ProfileScheduleEvent()

        data class StreamClicked(
            val stream: StreamModel,
            val transitionView: View,
            val adapterPosition: Int
        ) : ProfileScheduleEvent()

        data class VodClicked(
            val vod: VodModel,
            val transitionView: View,
            val adapterPosition: Int
        ) : ProfileScheduleEvent()

        data class CategoryClicked(
            val gameName: String,
            val categoryId: String
        ): ProfileScheduleEvent()
    }
}
