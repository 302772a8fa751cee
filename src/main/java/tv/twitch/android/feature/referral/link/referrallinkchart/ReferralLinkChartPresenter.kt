/*
 * Drives a referral-link performance bar chart that shows seven or thirty days at a time. On
 * attach, the view's date-range events are folded into a current ChartDateRange that starts as the
 * seven days ending today. Each resulting range triggers an API request. A Loading state is pushed
 * when the request starts, and a NewChart or DataUnavailableChart state is pushed when it
 * finishes. A time-span click opens a selection dialog whose choice is pushed through the view
 * delegate as a date-range event. Every state carries the formatted start and end dates and
 * whether the next-range button is enabled.
 */
package tv.twitch.android.feature.referral.link.referrallinkchart

import com.github.mikephil.charting.data.BarEntry
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.referral.link.data.ChartDateRange
import tv.twitch.android.shared.referral.link.data.DateIncrement
import tv.twitch.android.shared.referral.link.data.ReferralLinkDailyPerformanceResponse
import tv.twitch.android.shared.referral.link.data.ReferralLinkPerformanceResponse
import tv.twitch.android.shared.referral.link.pub.ReferralLinkApi
import tv.twitch.android.util.DateRangeUtil
import tv.twitch.android.util.ReadableDateUtil

class ReferralLinkChartPresenter @Inject constructor(
    private val referralLinkApi: ReferralLinkApi,
    internal val dateRangeUtil: DateRangeUtil,
    internal val readableDateUtil: ReadableDateUtil,
    private val dialogRouter: DialogRouter
) : RxPresenter<ReferralLinkChartPresenter.State, ReferralLinkChartViewDelegate>() {

    /**
     * Each state keeps its ChartDateRange as a private constructor field, so two states with
     * identical header text but different ranges still compare unequal as data classes.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val startDate: String
        abstract val endDate: String
        /**
         * Every place that builds a state sets this to the negation of isDateToday on the range's
         * end date, so the button is disabled only while the range ends today.
         */
        abstract val nextDateRangeButtonEnabled: Boolean

        data class Loading(
            private val chartDateRange: ChartDateRange,
            override val startDate: String,
            override val endDate: String,
            override val nextDateRangeButtonEnabled: Boolean
        ) : State()

        /**
         * barEntries and xAxisLabels are both mapped from the same daily list, so they have equal
         * size and index i of one belongs to index i of the other.
         */
        data class NewChart(
            private val chartDateRange: ChartDateRange,
            override val startDate: String,
            override val endDate: String,
            override val nextDateRangeButtonEnabled: Boolean,
            val barEntries: List<BarEntry>,
            val xAxisLabels: List<String>,
            val maxYAxisValue: Float,
            val averageViewers: Int,
            val totalViewers: Int
        ) : State()

        /**
         * Pushed when the request for a range fails. The header dates still show the range that
         * was requested.
         */
        data class DataUnavailableChart(
            private val chartDateRange: ChartDateRange,
            override val startDate: String,
            override val endDate: String,
            override val nextDateRangeButtonEnabled: Boolean
        ) : State()
    }

    init {
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: ReferralLinkChartViewDelegate) {
        super.attach(viewDelegate)
        val dateRangeChangeFlowable = viewDelegate.eventObserver()
                .ofType(ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent::class.java)

        // Starting value for the fold below: the seven days that end today.
        val initialChartDateRange = ChartDateRange(
                dateRangeUtil.getDateRangeIncludingToday(DateIncrement.SevenDays().numDays),
                DateIncrement.SevenDays()
        )

        // scan emits this initial range before any event, so the first request runs as soon as
        // attach subscribes. Each later event is applied to the latest range, not to the initial
        // one.
        val finalDateRangeFlowable = dateRangeChangeFlowable.scan(initialChartDateRange) {
            chartDateRange: ChartDateRange, event: ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent ->
            val newDateIncrementAndRange = getNewDateRange(chartDateRange, event)
            // A range reaching past today is replaced by the same span ending today. For example,
            // ClickNextTimeFrame on a range that already ends today yields that same range again.
            if (dateRangeUtil.isDateRangeBeyondToday(newDateIncrementAndRange.dateRange)) {
                ChartDateRange(
                        dateRangeUtil.getDateRangeIncludingToday(newDateIncrementAndRange.dateIncrement.numDays),
                        newDateIncrementAndRange.dateIncrement)
            } else {
                newDateIncrementAndRange
            }
        }

        val apiResponseFlowable = finalDateRangeFlowable
                .switchMapSingle {
                    chartDateRange: ChartDateRange ->
                    referralLinkApi.getReferralLinkPerformance(chartDateRange.dateRange)
                            .map<Pair<ChartDateRange, ReferralLinkPerformanceResponse?>> {
                                apiResponse: ReferralLinkPerformanceResponse ->
                                chartDateRange to apiResponse
                            }
                            .onErrorReturn {
                                chartDateRange to null
                            }
                            .doOnSubscribe {
                                pushState(
                                        State.Loading(
                                                chartDateRange,
                                                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.startDate),
                                                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.endDate),
                                                !dateRangeUtil.isDateToday(chartDateRange.dateRange.endDate)
                                        )
                                )

                            }
                }
                .map<State> { (chartDateRange, apiResponse: ReferralLinkPerformanceResponse?) ->
                    if (apiResponse == null) {
                        State.DataUnavailableChart(
                                chartDateRange,
                                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.startDate),
                                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.endDate),
                                !dateRangeUtil.isDateToday(chartDateRange.dateRange.endDate)
                        )
                    } else {
                        createChartStateFromReferralLinkResponse(chartDateRange, apiResponse)
                    }
                }

        asyncSubscribe(apiResponseFlowable, onNext = {
            pushState(it)
        })

        directSubscribe(viewDelegate.eventObserver()
                .ofType(ReferralLinkChartViewDelegate.Event.ClickChangeTimeSpan::class.java)) {
            event: ReferralLinkChartViewDelegate.Event.ClickChangeTimeSpan ->
            dialogRouter.showSelectionDialog(
                    event.context,
                    R.string.referral_link_select_date_range_title,
                    R.array.date_range_array
            ) { which ->
                when (which) {
                    // Index 0 maps to the seven-day view and index 1 to the thirty-day view. Any
                    // other index pushes nothing.
                    0 -> viewDelegate.pushEvent(ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.SwitchToSevenDayView)
                    1 -> viewDelegate.pushEvent(ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.SwitchToThirtyDayView)
                }
            }
        }
    }

    /**
     * Previous and next keep the increment and shift the range from its start or its end date. A
     * span switch keeps the current end date and rebuilds the range up to it with the new day
     * count, so the last day shown stays the same.
     */
    private fun getNewDateRange(
        chartDateRange: ChartDateRange,
        event: ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent
    ): ChartDateRange {
        return when (event) {
            is ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.ClickPreviousTimeFrame -> {
                chartDateRange.copy(dateRange = dateRangeUtil.getPreviousDateRange(
                        chartDateRange.dateRange.startDate,
                        chartDateRange.dateIncrement.numDays
                ))
            }
            is ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.ClickNextTimeFrame -> {
                chartDateRange.copy(dateRange = dateRangeUtil.getNextDateRange(
                        chartDateRange.dateRange.endDate,
                        chartDateRange.dateIncrement.numDays
                ))
            }
            is ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.SwitchToSevenDayView -> {
                chartDateRange.copy(
                        dateRangeUtil.getDateRangeUpToDate(chartDateRange.dateRange.endDate, DateIncrement.SevenDays().numDays),
                        DateIncrement.SevenDays()
                )
            }
            is ReferralLinkChartViewDelegate.Event.DateRangeChangedEvent.SwitchToThirtyDayView -> {
                chartDateRange.copy(
                        dateRangeUtil.getDateRangeUpToDate(chartDateRange.dateRange.endDate, DateIncrement.ThirtyDays().numDays),
                        DateIncrement.ThirtyDays()
                )
            }
        }
    }

    /**
     * Builds a NewChart from one response. Each bar's x is the day's position in the list, its y
     * is that day's total referral count, and it carries a weekday-and-date label.
     */
    private fun createChartStateFromReferralLinkResponse(
        chartDateRange: ChartDateRange,
        apiResponse: ReferralLinkPerformanceResponse
    ): State.NewChart {
        val barEntries = apiResponse.dailyPerformanceList.mapIndexed {
            index: Int, dailyReferralCountResponse: ReferralLinkDailyPerformanceResponse ->
            BarEntry(index.toFloat(),
                    dailyReferralCountResponse.totalReferralCount.toFloat(),
                    readableDateUtil.getShortWeekdayShortMonthDayDateString(dailyReferralCountResponse.date)
            )
        }
        return State.NewChart(
                chartDateRange,
                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.startDate),
                readableDateUtil.getShortMonthDayYearDateString(chartDateRange.dateRange.endDate),
                !dateRangeUtil.isDateToday(chartDateRange.dateRange.endDate),
                barEntries,
                // Only the first, middle and last days get a label
                apiResponse.dailyPerformanceList.mapIndexed {
                    index: Int, dailyReferralCountResponse: ReferralLinkDailyPerformanceResponse ->
                    when (index) {
                        // With seven days, lastIndex is 6 and 6 / 2 is 3, so indices 0, 3 and 6
                        // are labelled. With thirty days they are 0, 14 and 29. With two days both
                        // are labelled, a single day matches on index 0, and an empty list gives
                        // no labels.
                        0,
                        apiResponse.dailyPerformanceList.lastIndex,
                        apiResponse.dailyPerformanceList.lastIndex / 2 -> readableDateUtil.getShortMonthDayDateString(dailyReferralCountResponse.date)
                        else -> ""
                    }
                },
                maxYForIntValues(barEntries),
                apiResponse.averageViewers,
                apiResponse.totalViewers
        )
    }
}
