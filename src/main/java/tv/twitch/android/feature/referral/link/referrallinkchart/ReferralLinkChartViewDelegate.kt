/*
 * Draws the referral chart from the presenter's State and turns taps into Events. Every render
 * sets the date label and the next button's enabled state. It then shows whichever of the
 * progress, chart and error groups matches the state's kind: Loading, NewChart or
 * DataUnavailableChart. The previous and next buttons and the date label emit events through
 * pushEvent from the listeners set in init.
 */
package tv.twitch.android.feature.referral.link.referrallinkchart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R

/**
 * The referral chart: the shown date range with buttons to step back and forth and to change the
 * span, the bars of referrals per day with the total and average viewers, a loading indicator and
 * an error view when the range's data is unavailable.
 */
class ReferralLinkChartViewDelegate(
    context: Context,
    contentView: View
) : RxViewDelegate<ReferralLinkChartPresenter.State, ReferralLinkChartViewDelegate.Event>(context, contentView) {

    /**
     * Events the presenter receives from this view; moves through time and span switches are
     * grouped under DateRangeChangedEvent.
     */
    sealed class Event : ViewDelegateEvent {
        sealed class DateRangeChangedEvent : Event() {
            object ClickPreviousTimeFrame : DateRangeChangedEvent()
            object ClickNextTimeFrame : DateRangeChangedEvent()
            object SwitchToSevenDayView : DateRangeChangedEvent()
            object SwitchToThirtyDayView : DateRangeChangedEvent()
        }

        /**
         * Carries the view's context to the handler of a tap on the date label.
         */
        data class ClickChangeTimeSpan(val context: Context) : Event()
    }

    /**
     * Every view is looked up in the inflated content view at construction, so the layout must
     * contain each of these ids.
     */
    private val dateRange: TextView = findView(R.id.referral_link_date_range)
    private val previousButton: View = findView(R.id.previous_time_frame_button)
    private val nextButton: View = findView(R.id.next_time_frame_button)
    private val progressBar: View = findView(R.id.referral_link_progress_bar)
    private val chartGroup: View = findView(R.id.chart_group)
    private val errorGroup: View = findView(R.id.error_group)
    private val chart: BarChart = findView(R.id.chart)
    private val totalViewers: TextView = findView(R.id.total_viewers_amount)
    private val averageViewers: TextView = findView(R.id.average_viewers_amount)

    init {
        previousButton.setOnClickListener { pushEvent(Event.DateRangeChangedEvent.ClickPreviousTimeFrame) }
        nextButton.setOnClickListener { pushEvent(Event.DateRangeChangedEvent.ClickNextTimeFrame) }
        dateRange.setOnClickListener { pushEvent(Event.ClickChangeTimeSpan(context)) }
        // Scaling is turned off, so the bars can't be zoomed; the shown range changes only through
        // the controls.
        chart.setScaleEnabled(false)
    }

    override fun render(state: ReferralLinkChartPresenter.State) {
        // Set for every kind of state, so the range stays labeled while loading or when data is
        // unavailable.
        dateRange.text = "${state.startDate} - ${state.endDate}"
        nextButton.isEnabled = state.nextDateRangeButtonEnabled
        progressBar.visibility = if (state is ReferralLinkChartPresenter.State.Loading) View.VISIBLE else View.GONE
        chartGroup.visibility = if (state is ReferralLinkChartPresenter.State.NewChart) View.VISIBLE else View.GONE
        errorGroup.visibility = if (state is ReferralLinkChartPresenter.State.DataUnavailableChart) View.VISIBLE else View.GONE
        if (state is ReferralLinkChartPresenter.State.NewChart) {
            // The left axis is pinned from 0 to the presenter's maximum instead of auto-scaling.
            // For example, a maxYAxisValue of 5 draws 0 to 5 even when the highest bar is 3.
            chart.axisLeft.axisMinimum = 0f
            chart.axisLeft.axisMaximum = state.maxYAxisValue
            chart.xAxis.valueFormatter = object : ValueFormatter() {
                // The chart passes bar x values, which are used as label indices after truncation.
                // For example, 2.0 gives xAxisLabels[2], and an index past the list gives an empty
                // label.
                override fun getFormattedValue(value: Float): String = state.xAxisLabels.getOrNull(value.toInt()).orEmpty()
            }
            // A new BarData replaces the previous one on each NewChart render; the data set's
            // label is left empty.
            chart.data = BarData(BarDataSet(state.barEntries, ""))
            totalViewers.text = state.totalViewers.toString()
            averageViewers.text = state.averageViewers.toString()
        }
    }

    companion object {
        /**
         * The layout is inflated without attaching it, so the caller must add contentView to its
         * container.
         */
        fun create(context: Context, container: ViewGroup?): ReferralLinkChartViewDelegate =
            ReferralLinkChartViewDelegate(
                context,
                LayoutInflater.from(context).inflate(R.layout.referral_link_chart, container, false)
            )
    }
}
